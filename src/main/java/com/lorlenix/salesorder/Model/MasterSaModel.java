/*
 * Holds one header record of ten public text fields, all set by the constructor and readable or
 * replaceable either through getters and setters or directly. Amounts, dates, coordinates and
 * status flags are all kept as raw strings, so any parsing or validation is left to the code that
 * uses them.
 */
package com.lorlenix.salesorder.Model;

public class MasterSaModel {
    /**
     * The constructor's parameters follow this field order. With ten String parameters, two
     * swapped values still compile, so callers must follow this order exactly.
     */
    public String Id,TransNo,EmpId,Date,InvoiceAmount,Complete, Coordinates,DispatchNo,SaStatus,SaCredit;

    /**
     * SaStatus and SaCredit have the same names as their fields, so their assignments need this.
     * to reach the field and not the parameter. The other parameters differ in case from their
     * fields and assign directly.
     */
    public MasterSaModel(String id, String transNo, String empId, String date, String invoiceAmount, String complete, String coordinates, String dispatchNo, String SaStatus, String SaCredit) {
        Id = id;
        TransNo = transNo;
        EmpId = empId;
        Date = date;
        InvoiceAmount = invoiceAmount;
        Complete = complete;
        Coordinates = coordinates;
        this.DispatchNo = dispatchNo;
        this.SaStatus = SaStatus;
        this.SaCredit = SaCredit;
    }

    public String getSaCredit() {
        return SaCredit;
    }

    public void setSaCredit(String saCredit) {
        SaCredit = saCredit;
    }

    public String getSaStatus() {
        return SaStatus;
    }

    public void setSaStatus(String saStatus) {
        SaStatus = saStatus;
    }

    public String getDispatchNo() {
        return DispatchNo;
    }

    public void setDispatchNo(String dispatchNo) {
        DispatchNo = dispatchNo;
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

    /**
     * The amount is text, and no numeric format is enforced here.
     */
    public String getInvoiceAmount() {
        return InvoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        InvoiceAmount = invoiceAmount;
    }

    public String getComplete() {
        return Complete;
    }

    public void setComplete(String complete) {
        Complete = complete;
    }

    /**
     * Coordinates are held as a single string; how that string splits into parts is left to the
     * callers.
     */
    public String getCoordinates() {
        return Coordinates;
    }

    public void setCoordinates(String coordinates) {
        Coordinates = coordinates;
    }
}
