/*
 * Holds a header record of five public text fields, Id, TransNo, EmpId, Date and Complete, set by
 * the constructor and also reachable through getters and setters. Because the fields are public,
 * code anywhere can change them without using the setters.
 */
package com.lorlenix.salesorder.Model;

public class MasterDemandModel {

    public String Id, TransNo, EmpId,Date,Complete;

    public MasterDemandModel(String id, String transNo, String empId, String date, String complete) {

        Id = id;
        TransNo = transNo;
        EmpId = empId;
        Date = date;
        Complete = complete;
    }

    /**
     * Complete is a String rather than a boolean, so its accepted values depend on what callers
     * store.
     */
    public String getComplete() {
        return Complete;
    }

    public void setComplete(String complete) {
        Complete = complete;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTransNo() {
        return TransNo;
    }

    public void setTransNo(String transNo) {
        TransNo = transNo;
    }

    public String getEmpId() {
        return EmpId;
    }

    public void setEmpId(String empId) {
        EmpId = empId;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
