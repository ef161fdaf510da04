/*
 * Holds one SaleOrderList_TABLE row as four read-only strings. The constructor takes mid first to
 * match the allColumnsSaleOrderList order that Operations.GetSaleOrderList reads.
 */
package com.lorlenix.salesorder.DO;

public class SaleOrderListDO {
    private String MID;
    private String Code;
    private String Title;
    private String Status;

    public SaleOrderListDO(String mid,String code,String title,String status) {
        Code = code;
        Title = title;
        MID = mid;
        Status = status;
    }

    public String getCode() {
        return Code;
    }

    public String getTitle() {
        return Title;
    }

    public String getMID() {
        return MID;
    }

    public String getStatus() {
        return Status;
    }
}
