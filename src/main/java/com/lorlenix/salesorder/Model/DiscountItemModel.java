/*
 * Pairs a DiscountId with an ItemId, plus its own Id and DIId, as four Strings with public fields
 * and matching accessors.
 */
package com.lorlenix.salesorder.Model;

public class DiscountItemModel {
    public String Id;
    public String DIId;
    public String DiscountId;
    public String ItemId;

    /**
     * All four fields start null.
     */
    public DiscountItemModel() {

    }

    /**
     * Argument order is id, DIId, discountId, itemId. Each is a String, so a misplaced argument is
     * not caught at compile time.
     */
    public DiscountItemModel(String id, String DIId,String discountId, String itemId) {
        Id = id;
        this.DIId = DIId;
        DiscountId = discountId;
        ItemId = itemId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDIId() {
        return DIId;
    }

    public void setDIId(String DIId) {
        this.DIId = DIId;
    }

    public String getDiscountId() {
        return DiscountId;
    }

    public void setDiscountId(String discountId) {
        DiscountId = discountId;
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }
}
