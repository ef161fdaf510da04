/*
 * Holds one order record as twelve text fields, all set together by the constructor and then read
 * or replaced one at a time through getters and setters. No field is parsed, checked or converted,
 * so values such as OrderDate or RateListNo keep exactly the text the caller passed, null
 * included. The class has no logic of its own; what each field means and what format it uses is
 * decided by the code that builds and reads these objects.
 */
package com.lorlenix.salesorder.Model;

public class GetOfflineOrderModel {


    /**
     * These fields have package-private access, so any class in the same package can read and
     * write them directly without going through the setters.
     */
    String OderId;  String ListItem; String Case; String IMEINo; String PartyCode; String RateListNo; String SaleOrderId;
    String Remarks; String OrderCode;String OrderDate;String CustomerName; String RateListID;

    /**
     * Parameters map one to one onto the fields in declaration order, with the third, aCase,
     * filling Case. Because every parameter is a String, swapping two of them still compiles, so
     * callers must keep this exact order.
     */
    public GetOfflineOrderModel(String oderId, String listItem, String aCase, String IMEINo, String partyCode, String rateListNo, String saleOrderId, String remarks, String orderCode, String orderDate, String customerName, String rateListID) {
        this.OderId = oderId;
        this.ListItem = listItem;
        this.Case = aCase;
        this.IMEINo = IMEINo;
        this.PartyCode = partyCode;
        this.RateListNo = rateListNo;
        this.SaleOrderId = saleOrderId;
        this.Remarks = remarks;
        this.OrderCode = orderCode;
        this.OrderDate = orderDate;
        this.CustomerName = customerName;
        this.RateListID = rateListID;
    }

    /**
     * RateListID is a separate field from RateListNo, and this getter and setter touch only
     * RateListID.
     */
    public String getRateListID() {
        return RateListID;
    }

    public void setRateListID(String rateListID) {
        RateListID = rateListID;
    }

    public String getOderId() {
        return OderId;
    }

    public void setOderId(String oderId) {
        OderId = oderId;
    }

    public String getListItem() {
        return ListItem;
    }

    public void setListItem(String listItem) {
        ListItem = listItem;
    }

    public String getCase() {
        return Case;
    }

    public void setCase(String aCase) {
        Case = aCase;
    }

    public String getIMEINo() {
        return IMEINo;
    }

    /**
     * The parameter has the same name as the field, so this. is needed here; without it the
     * parameter would be assigned to itself and the field would not change.
     */
    public void setIMEINo(String IMEINo) {
        this.IMEINo = IMEINo;
    }

    public String getPartyCode() {
        return PartyCode;
    }

    public void setPartyCode(String partyCode) {
        PartyCode = partyCode;
    }

    public String getRateListNo() {
        return RateListNo;
    }

    public void setRateListNo(String rateListNo) {
        RateListNo = rateListNo;
    }

    public String getSaleOrderId() {
        return SaleOrderId;
    }

    public void setSaleOrderId(String saleOrderId) {
        SaleOrderId = saleOrderId;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }
}
