/*
 * Holds one invoice line as public String fields named for items, rates, discounts, stock,
 * dispatch quantity, status and validity. Each field can be read or written directly or through
 * its matching getter and setter, with the same effect either way. The two constructors differ
 * only in how much they fill. The shorter one leaves the transaction, customer, item-name,
 * sale-type, dispatch and quantity fields null, while the longer one sets all of them. Nothing is
 * parsed, checked or derived here, so any arithmetic on these values happens in callers, which
 * must cope with null or non-numeric text.
 */
package com.lorlenix.salesorder.Model;

public class SalesInvoiceModel {
    /**
     * No field has a default value, so each stays null until a constructor argument or a setter
     * supplies one. Values are stored exactly as passed, so "10" and "10.00" remain two distinct
     * strings.
     */
    public String ID;
    public String ItemID;
    public String Rate;
    public String Discount;
    public String Value;
    public String DiscountValue;
    public String ItemDiscountRate;
    public String ItemDiscountValue;
    public String InvDiscountRate;
    public String InvDiscountValue;
    public String ItemDiscountID;
    public String InvDiscountId;
    public String Stock;
    public String RemDispatchQty;
    public String InvoiceStatus;
    public String IsValid;

    /**
     * The getter uses a field declared further down the class. Java lets methods refer to instance
     * fields declared later, so this placement does not change behaviour.
     */
    public String getRateListNo() {
        return RateListNo;
    }

    public void setRateListNo(String rateListNo) {
        RateListNo = rateListNo;
    }

    public String getLDid() {
        return LDid;
    }

    /**
     * The parameter shadows the field, so the explicit this qualifier is what makes the assignment
     * reach the object.
     */
    public void setLDid(String LDid) {
        this.LDid = LDid;
    }

    /**
     * Both constructors set these two fields, even though they are declared after the accessors
     * that use them.
     */
    public String RateListNo;
    public String LDid;

    /**
     * Fills the eighteen fields shared by both constructors. The ten fields from TransNo through
     * ItemQuantity stay null, so getCustomerName or getItemQuantity on an object built here
     * returns null. Every parameter is a String, so an argument passed in the wrong position still
     * compiles and is simply stored in the wrong field.
     */
    public SalesInvoiceModel(String ID, String ItemID, String rate, String discount, String value, String discountValue, String itemDiscountRate, String itemDiscountValue, String invDiscountRate, String invDiscountValue, String itemDiscountID, String invDiscountId, String stock, String remDispatchQty, String invoiceStatus, String isValid, String rateListNo, String LDid) {
        this.ID = ID;
        this.ItemID = ItemID;
        Rate = rate;
        Discount = discount;
        Value = value;
        DiscountValue = discountValue;
        ItemDiscountRate = itemDiscountRate;
        ItemDiscountValue = itemDiscountValue;
        InvDiscountRate = invDiscountRate;
        InvDiscountValue = invDiscountValue;
        ItemDiscountID = itemDiscountID;
        InvDiscountId = invDiscountId;
        Stock = stock;
        RemDispatchQty = remDispatchQty;
        InvoiceStatus = invoiceStatus;
        IsValid = isValid;
        RateListNo = rateListNo;
        this.LDid = LDid;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Only the longer constructor sets these fields. On objects built with the shorter one they
     * stay null until a setter runs.
     */
    public String TransNo, CustomerID, CustomerName;
    public String ItemName;
    public String SaleTypeId;
    public String SaleTypeName;
    public String SaleTypeFlag;
    public String DispatchId;
    public String DispatchName;
    public String ItemQuantity;

    /**
     * Sets all twenty-eight fields. The extra ten fields are interleaved with the shared ones: the
     * customer fields follow ID, ItemName follows ItemID, and the sale-type, dispatch and quantity
     * fields come before rate. A call to the shorter constructor therefore cannot be turned into a
     * call to this one just by appending arguments.
     */
    public SalesInvoiceModel(String ID, String transNo, String customerID, String customerName, String itemID, String itemName, String saleTypeId, String saleTypeName, String saleTypeFlag, String dispatchId, String dispatchName, String itemQuantity, String rate, String discount, String value, String discountValue, String itemDiscountRate, String itemDiscountValue, String invDiscountRate, String invDiscountValue, String itemDiscountID, String invDiscountId, String stock, String remDispatchQty, String invoiceStatus, String isValid, String rateListNo, String LDid) {
        this.ID = ID;
        TransNo = transNo;
        CustomerID = customerID;
        CustomerName = customerName;
        ItemID = itemID;
        ItemName = itemName;
        SaleTypeId = saleTypeId;
        SaleTypeName = saleTypeName;
        SaleTypeFlag = saleTypeFlag;
        DispatchId = dispatchId;
        DispatchName = dispatchName;
        ItemQuantity = itemQuantity;
        Rate = rate;
        Discount = discount;
        Value = value;
        DiscountValue = discountValue;
        ItemDiscountRate = itemDiscountRate;
        ItemDiscountValue = itemDiscountValue;
        InvDiscountRate = invDiscountRate;
        InvDiscountValue = invDiscountValue;
        ItemDiscountID = itemDiscountID;
        InvDiscountId = invDiscountId;
        Stock = stock;
        RemDispatchQty = remDispatchQty;
        InvoiceStatus = invoiceStatus;
        IsValid = isValid;
        RateListNo = rateListNo;
        this.LDid = LDid;
    }

    public String getTransNo() {
        return TransNo;
    }

    public void setTransNo(String transNo) {
        TransNo = transNo;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }


    public String getItemID() {
        return ItemID;
    }

    /**
     * Without this, the assignment would only overwrite the parameter that shadows the field, and
     * the object would keep its old ItemID.
     */
    public void setItemID(String ItemID) {
        this.ItemID = ItemID;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getSaleTypeId() {
        return SaleTypeId;
    }

    public void setSaleTypeId(String saleTypeId) {
        SaleTypeId = saleTypeId;
    }

    public String getSaleTypeName() {
        return SaleTypeName;
    }

    public void setSaleTypeName(String saleTypeName) {
        SaleTypeName = saleTypeName;
    }

    public String getSaleTypeFlag() {
        return SaleTypeFlag;
    }

    public void setSaleTypeFlag(String saleTypeFlag) {
        SaleTypeFlag = saleTypeFlag;
    }

    public String getDispatchId() {
        return DispatchId;
    }

    public void setDispatchId(String dispatchId) {
        DispatchId = dispatchId;
    }

    public String getDispatchName() {
        return DispatchName;
    }

    public void setDispatchName(String dispatchName) {
        DispatchName = dispatchName;
    }

    public String getItemQuantity() {
        return ItemQuantity;
    }

    public void setItemQuantity(String itemQuantity) {
        ItemQuantity = itemQuantity;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getDiscountValue() {
        return DiscountValue;
    }

    public void setDiscountValue(String discountValue) {
        DiscountValue = discountValue;
    }

    public String getItemDiscountRate() {
        return ItemDiscountRate;
    }

    public void setItemDiscountRate(String itemDiscountRate) {
        ItemDiscountRate = itemDiscountRate;
    }

    public String getItemDiscountValue() {
        return ItemDiscountValue;
    }

    public void setItemDiscountValue(String itemDiscountValue) {
        ItemDiscountValue = itemDiscountValue;
    }

    public String getInvDiscountRate() {
        return InvDiscountRate;
    }

    public void setInvDiscountRate(String invDiscountRate) {
        InvDiscountRate = invDiscountRate;
    }

    public String getInvDiscountValue() {
        return InvDiscountValue;
    }

    public void setInvDiscountValue(String invDiscountValue) {
        InvDiscountValue = invDiscountValue;
    }

    public String getItemDiscountID() {
        return ItemDiscountID;
    }

    public void setItemDiscountID(String itemDiscountID) {
        ItemDiscountID = itemDiscountID;
    }

    public String getInvDiscountId() {
        return InvDiscountId;
    }

    public void setInvDiscountId(String invDiscountId) {
        InvDiscountId = invDiscountId;
    }

    public String getStock() {
        return Stock;
    }

    public void setStock(String stock) {
        Stock = stock;
    }

    public String getRemDispatchQty() {
        return RemDispatchQty;
    }

    public void setRemDispatchQty(String remDispatchQty) {
        RemDispatchQty = remDispatchQty;
    }

    public String getInvoiceStatus() {
        return InvoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        InvoiceStatus = invoiceStatus;
    }

    /**
     * Returns the flag as raw text, with no boolean conversion or comparison, so callers decide
     * which string counts as valid.
     */
    public String getIsValid() {
        return IsValid;
    }

    public void setIsValid(String isValid) {
        IsValid = isValid;
    }
}
