/*
 * Holds one demand line of eight Strings: Id, TransNo, category id and name, item id and name,
 * ItemQuantity and ItemMunit. Only the full constructor exists, so every instance is built by
 * passing all eight values. Each value can then change through its public field or its setter,
 * with no validation.
 */
package com.lorlenix.salesorder.Model;

public class DemandModel {
    public String Id;
    public String TransNo;
    public String ItemCategoryID;
    public String ItemCategoryName;
    public String ItemID;
    public String ItemName;
    public String ItemQuantity;
    public String ItemMunit;

    /**
     * Arguments go into the fields in the listed order. All are Strings, so a swapped id and name
     * compile silently. ItemQuantity stays text, so any arithmetic on it needs parsing by the
     * caller.
     */
    public DemandModel(String id, String transNo, String itemCategoryID, String itemCategoryName, String itemID, String itemName, String itemQuantity, String itemMunit) {
        Id = id;
        TransNo = transNo;
        ItemCategoryID = itemCategoryID;
        ItemCategoryName = itemCategoryName;
        ItemID = itemID;
        ItemName = itemName;
        ItemQuantity = itemQuantity;
        ItemMunit = itemMunit;
    }

    public String getItemMunit() {
        return ItemMunit;
    }

    public void setItemMunit(String itemMunit) {
        ItemMunit = itemMunit;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTransNo() {
        return TransNo;
    }

    public void setTransNo(String transNo) {
        TransNo = transNo;
    }

    public String getItemCategoryID() {
        return ItemCategoryID;
    }

    public void setItemCategoryID(String itemCategoryID) {
        ItemCategoryID = itemCategoryID;
    }

    public String getItemCategoryName() {
        return ItemCategoryName;
    }

    public void setItemCategoryName(String itemCategoryName) {
        ItemCategoryName = itemCategoryName;
    }

    public String getItemID() {
        return ItemID;
    }

    public void setItemID(String itemID) {
        ItemID = itemID;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getItemQuantity() {
        return ItemQuantity;
    }

    public void setItemQuantity(String itemQuantity) {
        ItemQuantity = itemQuantity;
    }
}
