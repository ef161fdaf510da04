/*
 * Holds one discount setup as twenty-four Strings. These cover the identifiers, code, name and
 * remarks, a date range and a time range, and the discount value with its DTypeId. They also cover
 * SeqOrder, the AllTime, AllLoc, AllParty, AllItems, AllDays and AllSTypes values, the Post,
 * Activated and Cancel values, and ApplyLimit with ValueLimit. Several of these names parallel the
 * separate day, item, location, party and SType classes, each of which carries a DiscountId. This
 * class holds no references to those rows. Nothing is parsed or validated; every value stays the
 * text it was given.
 */
package com.lorlenix.salesorder.Model;

public class DiscountSetupModel {
    /**
     * Id and DiscountId are separate fields. The constructor sets both, and each setter changes
     * only one.
     */
    public String Id;
    public String DiscountId;
    public String DiscountCode;
    public String DiscountName;
    public String Remarks;
    /**
     * Dates are kept as text, so comparing FromDate and ToDate needs parsing by the caller. String
     * order matches date order only for formats written largest unit first.
     */
    public String FromDate;
    public String ToDate;
    public String ChargTo;
    /**
     * Shares its name with DiscountTypesModel.DTypeId, but no link between the two is checked
     * here.
     */
    public String DTypeId;
    public String Discount;
    public String SeqOrder;
    public String AllTime;
    /**
     * FromTime and ToTime are Strings like the dates, so the same parsing rule applies to any
     * comparison.
     */
    public String FromTime;
    public String ToTime;
    public String AllLoc;
    public String AllParty;
    public String AllItems;
    public String AllDays;
    public String Post;
    public String Activated;
    public String Cancel;
    public String ApplyLimit;
    public String ValueLimit;
    public String AllSTypes;

    /**
     * Leaves all twenty-four fields null. A partly filled instance is possible, since no setter
     * checks the other fields.
     */
    public DiscountSetupModel() {

    }

    /**
     * Takes all twenty-four values in field declaration order. Every parameter is a String, so
     * swapping two adjacent ones, such as fromDate and toDate or fromTime and toTime, still
     * compiles and shows up only in the data.
     */
    public DiscountSetupModel(String id, String discountId, String discountCode, String discountName, String remarks, String fromDate, String toDate, String chargTo, String DTypeId, String discount, String seqOrder, String allTime, String fromTime, String toTime, String allLoc, String allParty, String allItems, String allDays, String post, String activated, String cancel, String applyLimit, String valueLimit, String allSTypes) {
        Id = id;
        DiscountId=discountId;
        DiscountCode = discountCode;
        DiscountName = discountName;
        Remarks = remarks;
        FromDate = fromDate;
        ToDate = toDate;
        ChargTo = chargTo;
        // The parameter shares the field's name, so this. is needed to assign the field.
        this.DTypeId = DTypeId;
        Discount = discount;
        SeqOrder = seqOrder;
        AllTime = allTime;
        FromTime = fromTime;
        ToTime = toTime;
        AllLoc = allLoc;
        AllParty = allParty;
        AllItems = allItems;
        AllDays = allDays;
        Post = post;
        Activated = activated;
        Cancel = cancel;
        ApplyLimit = applyLimit;
        ValueLimit = valueLimit;
        AllSTypes = allSTypes;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDiscountId() {
        return DiscountId;
    }

    public void setDiscountId(String discountId) {
        DiscountId = discountId;
    }

    public String getDiscountCode() {
        return DiscountCode;
    }

    public void setDiscountCode(String discountCode) {
        DiscountCode = discountCode;
    }

    public String getDiscountName() {
        return DiscountName;
    }

    public void setDiscountName(String discountName) {
        DiscountName = discountName;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getChargTo() {
        return ChargTo;
    }

    public void setChargTo(String chargTo) {
        ChargTo = chargTo;
    }

    public String getDTypeId() {
        return DTypeId;
    }

    public void setDTypeId(String DTypeId) {
        this.DTypeId = DTypeId;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getSeqOrder() {
        return SeqOrder;
    }

    public void setSeqOrder(String seqOrder) {
        SeqOrder = seqOrder;
    }

    public String getAllTime() {
        return AllTime;
    }

    public void setAllTime(String allTime) {
        AllTime = allTime;
    }

    public String getFromTime() {
        return FromTime;
    }

    public void setFromTime(String fromTime) {
        FromTime = fromTime;
    }

    public String getToTime() {
        return ToTime;
    }

    public void setToTime(String toTime) {
        ToTime = toTime;
    }

    public String getAllLoc() {
        return AllLoc;
    }

    public void setAllLoc(String allLoc) {
        AllLoc = allLoc;
    }

    public String getAllParty() {
        return AllParty;
    }

    public void setAllParty(String allParty) {
        AllParty = allParty;
    }

    public String getAllItems() {
        return AllItems;
    }

    public void setAllItems(String allItems) {
        AllItems = allItems;
    }

    public String getAllDays() {
        return AllDays;
    }

    public void setAllDays(String allDays) {
        AllDays = allDays;
    }

    public String getPost() {
        return Post;
    }

    public void setPost(String post) {
        Post = post;
    }

    public String getActivated() {
        return Activated;
    }

    public void setActivated(String activated) {
        Activated = activated;
    }

    public String getCancel() {
        return Cancel;
    }

    public void setCancel(String cancel) {
        Cancel = cancel;
    }

    public String getApplyLimit() {
        return ApplyLimit;
    }

    public void setApplyLimit(String applyLimit) {
        ApplyLimit = applyLimit;
    }

    public String getValueLimit() {
        return ValueLimit;
    }

    public void setValueLimit(String valueLimit) {
        ValueLimit = valueLimit;
    }

    public String getAllSTypes() {
        return AllSTypes;
    }

    public void setAllSTypes(String allSTypes) {
        AllSTypes = allSTypes;
    }
}
