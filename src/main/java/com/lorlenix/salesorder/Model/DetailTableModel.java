/*
 * Stores an Id, DtlCode, DtlTitle and Qty as Strings. The fields have package access, so code
 * outside this package reaches them only through the getters and setters.
 */
package com.lorlenix.salesorder.Model;

public class DetailTableModel {
    String Id;
    String DtlCode;
    String DtlTitle;
    String Qty;

    /**
     * Takes the four values in field order and stores them unchanged.
     */
    public DetailTableModel(String id, String dtlCode, String dtlTitle, String qty) {
        Id = id;
        DtlCode = dtlCode;
        DtlTitle = dtlTitle;
        Qty = qty;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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
}
