/*
 * Holds one demand detail of CategoryID, ItemID and Quantity as Strings, set in that order by its
 * only constructor.
 */
package com.lorlenix.salesorder.Model;

public class DetailDemand2 {
    public String CategoryID;
    public String ItemID;
    public String Quantity;

    public DetailDemand2(String categoryID, String itemID, String quantity) {
        CategoryID = categoryID;
        ItemID = itemID;
        Quantity = quantity;
    }
}
