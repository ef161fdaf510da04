/*
 * Pairs a DiscountId with an STypeId, plus its own Id and DSTId, as four public Strings with
 * matching getters and setters.
 */
package com.lorlenix.salesorder.Model;

public class DiscountSTypesModel {
    public String Id;
    public String DSTId;
    public String DiscountId;
    public String STypeId;

    /**
     * All four fields start null until set.
     */
    public DiscountSTypesModel() {

    }

    /**
     * The STypeId parameter shares the field's name, so this. is required. Without it, the
     * assignment would write the parameter to itself and leave the field null.
     */
    public DiscountSTypesModel(String id, String DSTId,String discountId, String STypeId) {
        Id = id;
        this.DSTId = DSTId;
        DiscountId = discountId;
        this.STypeId = STypeId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDSTId() {
        return DSTId;
    }

    public void setDSTId(String DSTId) {
        this.DSTId = DSTId;
    }

    public String getDiscountId() {
        return DiscountId;
    }

    public void setDiscountId(String discountId) {
        DiscountId = discountId;
    }

    public String getSTypeId() {
        return STypeId;
    }

    public void setSTypeId(String STypeId) {
        this.STypeId = STypeId;
    }
}
