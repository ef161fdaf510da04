/*
 * Pairs a DiscountId with a PartyId, plus its own Id and DPId, as four public Strings. PartyId has
 * the same name as the identifier CustomerModel uses, but no link is enforced here.
 */
package com.lorlenix.salesorder.Model;

public class DiscountPartiesModel {
    public String Id;
    public String DPId;
    public String DiscountId;
    public String PartyId;

    /**
     * All four fields start null.
     */
    public DiscountPartiesModel() {

    }

    /**
     * Stores id, DPId, discountId and partyId in that order.
     */
    public DiscountPartiesModel(String id, String DPId,String discountId, String partyId) {
        Id = id;
        this.DPId = DPId;
        DiscountId = discountId;
        PartyId = partyId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDPId() {
        return DPId;
    }

    public void setDPId(String DPId) {
        this.DPId = DPId;
    }

    public String getDiscountId() {
        return DiscountId;
    }

    public void setDiscountId(String discountId) {
        DiscountId = discountId;
    }

    public String getPartyId() {
        return PartyId;
    }

    public void setPartyId(String partyId) {
        PartyId = partyId;
    }
}
