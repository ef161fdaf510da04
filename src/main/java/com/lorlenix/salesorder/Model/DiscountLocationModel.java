/*
 * Pairs a DiscountId with a LocationId and a Transfer value, plus its own Id and DLId, all as
 * Strings. Transfer is stored as given, with no parsing.
 */
package com.lorlenix.salesorder.Model;

public class DiscountLocationModel {
    public String Id;
    public String DLId;
    public String DiscountId;
    public String LocationId;
    public String Transfer;

    /**
     * Leaves all five fields null.
     */
    public DiscountLocationModel() {

    }

    /**
     * Stores id, DLId, discountId, locationId and transfer in that order, without checks.
     */
    public DiscountLocationModel(String id, String DLId,String discountId, String locationId, String transfer) {
        Id = id;
        this.DLId = DLId;
        DiscountId = discountId;
        LocationId = locationId;
        Transfer = transfer;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDLId() {
        return DLId;
    }

    public void setDLId(String DLId) {
        this.DLId = DLId;
    }

    public String getDiscountId() {
        return DiscountId;
    }

    public void setDiscountId(String discountId) {
        DiscountId = discountId;
    }

    public String getLocationId() {
        return LocationId;
    }

    public void setLocationId(String locationId) {
        LocationId = locationId;
    }

    public String getTransfer() {
        return Transfer;
    }

    public void setTransfer(String transfer) {
        Transfer = transfer;
    }
}
