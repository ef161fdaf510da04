/*
 * Holds one order as eleven strings: list item, case, IMEINo, party code, rate list number and id,
 * sale order id, remarks, order code, order date and customer name. A single constructor takes all
 * eleven values, and each value has a plain getter and setter with no checks. The fields are
 * package-private, so code outside this package must go through the accessors.
 */
package com.lorlenix.salesorder.Model;

public class SaveOfflineOrderModel {
    String ListItem;

    public String getRateListID() {
        return RateListID;
    }

    public void setRateListID(String rateListID) {
        RateListID = rateListID;
    }

    String RateListID;

    /**
     * The parameter order does not follow the field order. rateListID is declared near the top but
     * is the last argument, and rateListNo is fifth. Every parameter is a String, so a misplaced
     * argument compiles and lands in the wrong field. There is no no-argument constructor, so
     * every instance is created through this one.
     */
    public SaveOfflineOrderModel(String listItem, String aCase, String IMEINo, String partyCode, String rateListNo, String saleOrderId, String remarks, String orderCode, String orderDate, String customerName, String rateListID) {
        ListItem = listItem;
        Case = aCase;
        this.IMEINo = IMEINo;
        PartyCode = partyCode;
        RateListNo = rateListNo;
        SaleOrderId = saleOrderId;
        Remarks = remarks;
        OrderCode = orderCode;
        OrderDate = orderDate;
        CustomerName = customerName;
        RateListID = rateListID;
    }

    public String getListItem() {
        return ListItem;
    }

    public void setListItem(String listItem) {
        ListItem = listItem;
    }

    String Case;

    public String getCase() {
        return Case;
    }

    /**
     * The parameter is named aCase because case is a reserved word in Java.
     */
    public void setCase(String aCase) {
        Case = aCase;
    }

    public String getIMEINo() {
        return IMEINo;
    }

    public void setIMEINo(String IMEINo) {
        this.IMEINo = IMEINo;
    }

    String IMEINo;

    public String getPartyCode() {
        return PartyCode;
    }

    public void setPartyCode(String partyCode) {
        PartyCode = partyCode;
    }

    String PartyCode;

    public String getRateListNo() {
        return RateListNo;
    }

    public void setRateListNo(String rateListNo) {
        RateListNo = rateListNo;
    }

    String RateListNo;

    public String getSaleOrderId() {
        return SaleOrderId;
    }

    public void setSaleOrderId(String saleOrderId) {
        SaleOrderId = saleOrderId;
    }

    String SaleOrderId;

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    String Remarks;

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    String OrderCode;

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    String OrderDate;

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    String CustomerName;
}
