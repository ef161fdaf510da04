/*
 * Holds four package-private text fields, MasterId, Customer, Remarks and CellNo, set together by
 * the constructor and read or changed through getters and setters with no validation. Code in the
 * same package can also write the fields directly.
 */
package com.lorlenix.salesorder.Model;

public class MasterTableModel {


    String MasterId; String Customer; String Remarks, CellNo;

    public MasterTableModel(String masterId, String customer, String remarks, String cellNo) {
        this.MasterId = masterId;
        this.Customer = customer;
        this.Remarks = remarks;
        this.CellNo = cellNo;

    }

    public String getMasterId() {
        return MasterId;
    }

    public void setMasterId(String masterId) {
        MasterId = masterId;
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        Customer = customer;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    /**
     * CellNo stays a String, so leading zeros or symbols in the value are kept exactly as given.
     */
    public String getCellNo() {
        return CellNo;
    }

    public void setCellNo(String cellNo) {
        CellNo = cellNo;
    }
}
