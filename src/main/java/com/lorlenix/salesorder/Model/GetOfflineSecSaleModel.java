/*
 * Carries one record of seven text fields, set by the constructor and exposed through getters and
 * setters, with no checks or conversion. Qty is held as a String, so any arithmetic on it needs
 * the caller to parse it first.
 */
package com.lorlenix.salesorder.Model;

public class GetOfflineSecSaleModel {

    /**
     * All seven fields are package-private and declared in one statement, and the constructor
     * takes them in this same order.
     */
    String SecId,DtlCode,DtlTitle,Qty,Remarks,Customer,CellNo;

    public GetOfflineSecSaleModel(String secId, String dtlCode, String dtlTitle, String qty, String remarks, String customer, String cellNo) {
        this.SecId = secId;
        this.DtlCode = dtlCode;
        this.DtlTitle = dtlTitle;
        this.Qty = qty;
        this.Remarks = remarks;
        this.Customer = customer;
        this.CellNo = cellNo;
    }

    public String getSecId() {
        return SecId;
    }

    public void setSecId(String secId) {
        SecId = secId;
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

    /**
     * Any text is stored as given; nothing here confirms that the quantity is numeric.
     */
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
