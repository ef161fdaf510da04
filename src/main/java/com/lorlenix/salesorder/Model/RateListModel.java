/*
 * Holds one rate list row as twenty-three public text fields. They cover purchase and sale rates
 * and discounts, trade and retail prices, dates, post, cancel and activate flags, location and
 * project fields, redeem points and member discount. An empty constructor leaves every field null
 * so they can be filled one by one, and a full constructor assigns all twenty-three in declaration
 * order. Each getter and setter only reads or writes its own field, so no rate is computed,
 * converted or checked here; any numeric or date handling belongs to the code that uses these
 * objects.
 */
package com.lorlenix.salesorder.Model;

public class RateListModel {

    /**
     * Every field is public, so code can read and write it directly as well as through the
     * accessors.
     */
    public String Id;
    public String ListID;
    public String ListNo;
    /**
     * Rates, discounts and prices are Strings, so callers must parse them before doing arithmetic,
     * and a value that is not numeric is stored without complaint.
     */
    public String PurchaseRate;
    public String PurchaseDiscount;
    public String DtlID;
    public String DtlTitle;
    /**
     * PriceDate, Todate and ExpiryDate are kept as text, with no date format enforced.
     */
    public String PriceDate;
    public String Todate;
    public String Remarks;
    public String Post;
    /**
     * Post, Cancel and Activate are strings, not booleans, so their meaning depends on the values
     * callers store in them.
     */
    public String Cancel;
    public String SaleRate;
    public String SaleDiscount;
    public String TradePrice;
    public String RetailPrice;
    public String Activate;
    public String ExpiryDate;
    public String LocationId;
    public String ProjWise;
    public String ProjectId;
    public String RedeemPoints;
    public String MemberDiscount;

    /**
     * Leaves all twenty-three fields null, so each one must be set through its field or setter
     * before use; a getter called first returns null.
     */
    public RateListModel() {
    }

    /**
     * Parameters follow the field declaration order exactly. With twenty-three String parameters,
     * the compiler cannot catch two values passed in the wrong slots, so callers must match this
     * order.
     */
    public RateListModel(String id, String listID, String ListNo, String purchaseRate, String purchaseDiscount, String dtlID, String dtlTitle, String priceDate, String todate, String remarks, String post, String cancel, String saleRate, String saleDiscount, String tradePrice, String retailPrice, String activate, String expiryDate, String locationId, String projWise, String projectId, String redeemPoints, String memberDiscount) {
        Id = id;
        ListID = listID;
        // The parameter shares the field's name, so this. is required; without it the parameter
        // would be assigned to itself and the field would stay null.
        this.ListNo = ListNo;
        PurchaseRate = purchaseRate;
        PurchaseDiscount = purchaseDiscount;
        DtlID = dtlID;
        DtlTitle = dtlTitle;
        PriceDate = priceDate;
        Todate = todate;
        Remarks = remarks;
        Post = post;
        Cancel = cancel;
        SaleRate = saleRate;
        SaleDiscount = saleDiscount;
        TradePrice = tradePrice;
        RetailPrice = retailPrice;
        Activate = activate;
        ExpiryDate = expiryDate;
        LocationId = locationId;
        ProjWise = projWise;
        ProjectId = projectId;
        RedeemPoints = redeemPoints;
        MemberDiscount = memberDiscount;
    }


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getListID() {
        return ListID;
    }

    public void setListID(String listID) {
        ListID = listID;
    }

    public String getListNo() {
        return ListNo;
    }

    public void setListNo(String ListNo) {
        this.ListNo = ListNo;
    }

    public String getPurchaseRate() {
        return PurchaseRate;
    }

    public void setPurchaseRate(String purchaseRate) {
        PurchaseRate = purchaseRate;
    }

    public String getPurchaseDiscount() {
        return PurchaseDiscount;
    }

    /**
     * The parameter shares the field's name, so this. is needed for the value to reach the field.
     */
    public void setPurchaseDiscount(String PurchaseDiscount) {
        this.PurchaseDiscount = PurchaseDiscount;
    }

    public String getDtlID() {
        return DtlID;
    }

    public void setDtlID(String dtlID) {
        DtlID = dtlID;
    }

    public String getDtlTitle() {
        return DtlTitle;
    }

    public void setDtlTitle(String dtlTitle) {
        DtlTitle = dtlTitle;
    }

    public String getPriceDate() {
        return PriceDate;
    }

    public void setPriceDate(String priceDate) {
        PriceDate = priceDate;
    }

    public String getTodate() {
        return Todate;
    }

    public void setTodate(String todate) {
        Todate = todate;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getPost() {
        return Post;
    }

    public void setPost(String post) {
        Post = post;
    }

    public String getCancel() {
        return Cancel;
    }

    public void setCancel(String cancel) {
        Cancel = cancel;
    }

    public String getSaleRate() {
        return SaleRate;
    }

    public void setSaleRate(String saleRate) {
        SaleRate = saleRate;
    }

    public String getSaleDiscount() {
        return SaleDiscount;
    }

    public void setSaleDiscount(String saleDiscount) {
        SaleDiscount = saleDiscount;
    }

    public String getTradePrice() {
        return TradePrice;
    }

    public void setTradePrice(String tradePrice) {
        TradePrice = tradePrice;
    }

    public String getRetailPrice() {
        return RetailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        RetailPrice = retailPrice;
    }

    public String getActivate() {
        return Activate;
    }

    public void setActivate(String activate) {
        Activate = activate;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    public String getLocationId() {
        return LocationId;
    }

    public void setLocationId(String locationId) {
        LocationId = locationId;
    }

    public String getProjWise() {
        return ProjWise;
    }

    public void setProjWise(String projWise) {
        ProjWise = projWise;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public String getRedeemPoints() {
        return RedeemPoints;
    }

    public void setRedeemPoints(String redeemPoints) {
        RedeemPoints = redeemPoints;
    }

    public String getMemberDiscount() {
        return MemberDiscount;
    }

    public void setMemberDiscount(String memberDiscount) {
        MemberDiscount = memberDiscount;
    }
}
