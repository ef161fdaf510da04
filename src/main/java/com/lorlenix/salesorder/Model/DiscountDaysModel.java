/*
 * Pairs a DiscountId with a DayId and DayName, alongside its own Id and DDId. DiscountId has the
 * same name as a field in DiscountSetupModel, but nothing here checks that a matching setup
 * exists.
 */
package com.lorlenix.salesorder.Model;

public class DiscountDaysModel {
    public String Id;
    public String DDId;
    public String DiscountId;
    public String DayId;
    public String DayName;

    /**
     * Leaves all five fields null for filling through the setters.
     */
    public DiscountDaysModel() {

    }

    /**
     * Stores the five arguments in order; DDId comes second, before discountId.
     */
    public DiscountDaysModel(String id, String DDId,String discountId, String dayId, String dayName) {
        Id = id;
        this.DDId = DDId;
        DiscountId = discountId;
        DayId = dayId;
        DayName = dayName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDDId() {
        return DDId;
    }

    public void setDDId(String DDId) {
        this.DDId = DDId;
    }

    public String getDiscountId() {
        return DiscountId;
    }

    public void setDiscountId(String discountId) {
        DiscountId = discountId;
    }

    public String getDayId() {
        return DayId;
    }

    public void setDayId(String dayId) {
        DayId = dayId;
    }

    public String getDayName() {
        return DayName;
    }

    public void setDayName(String dayName) {
        DayName = dayName;
    }
}
