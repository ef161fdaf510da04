/*
 * Holds one item as four strings (code, title, AcRate and list number). Operations.AddItems writes
 * these through the getters, and GetItemList builds one per ITEM_TABLE row.
 */
package com.lorlenix.salesorder.DO;

public class ItemDO {
    public String DtlCode;
    public String DtlTitle;
    public String AcRate;
    public String ListNo;



    public ItemDO(String dtlCode, String dtlTitle, String acRate, String listNo) {
        DtlCode = dtlCode;
        DtlTitle = dtlTitle;
        AcRate = acRate;
        ListNo = listNo;
    }

    public String getListNo() {
        return ListNo;
    }

    public void setListNo(String listNo) {
        ListNo = listNo;
    }

    public String getDtlCode() {
        return DtlCode;
    }

    public String getDtlTitle() {
        return DtlTitle;
    }

    public String getAcRate() {
        return AcRate;
    }
}
