/*
 * Carries one sales invoice detail line of nineteen Strings. They cover invoice and item discount
 * ids, rates and values, MasterTransNo, CustomerID, TypeID, ItemID, Quantity, Rate, Value,
 * DiscountRat, DiscountValue, NetValue, RateListNo, LDid and Flag. Nothing is computed here:
 * NetValue and every discount figure are whatever the caller passes, so their consistency rests
 * with the code building the line.
 */
package com.lorlenix.salesorder.Model;

public class DtlSalesInvoice {

    public String InvDiscountRate;
    public String  InvDiscountValue;
    public String  ItemDiscountID;
    public String  InvDiscountId;
    public String  MasterTransNo;
    public String  CustomerID;
    public String  TypeID;
    public String  ItemID;
    public String  Quantity;
    public String  Rate;
    public String  Value;
    public String  DiscountRat;
    public String  DiscountValue;
    public String  NetValue;
    public String  ItemDiscountRate;
    public String  ItemDiscountValue;
    public String  RateListNo;
    public String  LDid;
    public String  Flag;

    /**
     * Arguments map one to one onto fields in declaration order. All nineteen are Strings, so a
     * shifted argument compiles and silently lands in the wrong field.
     */
    public DtlSalesInvoice(String invDiscountRate, String invDiscountValue, String itemDiscountID, String invDiscountId, String masterTransNo, String customerID, String typeID, String itemID, String quantity, String rate, String value, String discountRat, String discountValue, String netValue, String itemDiscountRate, String itemDiscountValue, String rateListNo, String LDid,  String flag) {
        InvDiscountRate = invDiscountRate;
        InvDiscountValue = invDiscountValue;
        ItemDiscountID = itemDiscountID;
        InvDiscountId = invDiscountId;
        MasterTransNo = masterTransNo;
        CustomerID = customerID;
        TypeID = typeID;
        ItemID = itemID;
        Quantity = quantity;
        Rate = rate;
        Value = value;
        DiscountRat = discountRat;
        DiscountValue = discountValue;
        NetValue = netValue;
        ItemDiscountRate = itemDiscountRate;
        ItemDiscountValue = itemDiscountValue;
        RateListNo = rateListNo;
        this.LDid = LDid;
        Flag = flag;
    }
}
