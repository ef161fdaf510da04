/*
 * Mirrors ItemDO for SEC_ITEM_TABLE rows and adds a setter for every field. Operations.AddSecItems
 * writes the four values under the allColumns names, and GetSecItemList builds one per row from
 * cursor positions 0 to 3 in constructor order.
 */
package com.lorlenix.salesorder.DO;

public class SecItemDO {
    public String DtlCode;
    public String DtlTitle;
    public String AcRate;
    public String ListNo;

    public SecItemDO(String dtlCode, String dtlTitle, String acRate, String listNo) {
        DtlCode = dtlCode;
        DtlTitle = dtlTitle;
        AcRate = acRate;
        ListNo = listNo;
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

    public String getAcRate() {
        return AcRate;
    }

    public void setAcRate(String acRate) {
        AcRate = acRate;
    }

    public String getListNo() {
        return ListNo;
    }

    public void setListNo(String listNo) {
        ListNo = listNo;
    }
}
