/*
 * Holds six string values: detail code, detail title, quantity, remarks, customer and cell number.
 * Each has a plain getter and setter with no checks. An instance can be built fully through the
 * six-argument constructor, or built empty and then filled through setters. The fields are
 * package-private, so outside code uses the accessors.
 */
package com.lorlenix.salesorder.Model;

public class SaveOfflineSecSale {
    String DtlCode;
    String DtlTitle;
    String Qty;
    String Remarks;
    String Customer;
    String CellNo;

    public SaveOfflineSecSale(String dtlCode, String dtlTitle, String qty, String remarks, String customer, String cellNo) {
        DtlCode = dtlCode;
        DtlTitle = dtlTitle;
        Qty = qty;
        Remarks = remarks;
        Customer = customer;
        CellNo = cellNo;
    }

    /**
     * Leaves every field null. Getters return null until the matching setter has run.
     */
    public SaveOfflineSecSale() {
    }

    public String getDtlCode() {
        return DtlCode;
    }

    public void setDtlCode(String dtlCode) {
        DtlCode = dtlCode;
    }

    public String getDtlTitle() {
        return DtlTitle;
    }

    public void setDtlTitle(String dtlTitle) {
        DtlTitle = dtlTitle;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        Customer = customer;
    }

    public String getCellNo() {
        return CellNo;
    }

    public void setCellNo(String cellNo) {
        CellNo = cellNo;
    }
}
