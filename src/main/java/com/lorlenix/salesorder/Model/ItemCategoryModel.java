/*
 * Pairs a category ID with a name and prints as the name alone. Two instances are equal when both
 * name and ID match, and the hash is built from the same two fields, so the class can serve as a
 * set member or map key.
 */
package com.lorlenix.salesorder.Model;

import java.util.Objects;

public class ItemCategoryModel {

    private String ItemCategoryID;
    private String ItemCategoryName;

    public ItemCategoryModel(String ItemCategoryID, String ItemCategoryName) {
        this.ItemCategoryID = ItemCategoryID;
        this.ItemCategoryName = ItemCategoryName;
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

    /**
     * Returns only the name, so anything that renders this object through toString shows the name
     * and never the ID.
     */
    @Override
    public String toString() {
        return ItemCategoryName;
    }
    /**
     * Compares the name first and then the ID, reading the other object's values through its
     * getters. An argument that is not an ItemCategoryModel, including null, returns false because
     * instanceof fails.
     */
    @Override
    public boolean equals(Object ob) {
        if (ob instanceof ItemCategoryModel) {
            ItemCategoryModel another = (ItemCategoryModel) ob;
            return (another.getItemCategoryName().equals(this.ItemCategoryName) &&
                    another.getItemCategoryID().equals(this.ItemCategoryID));
        }
        return false;
    }

    /**
     * Built from the same two fields that equals compares, so equal objects share a hash. Changing
     * either field through a setter after the object is in a hash-based collection leaves it filed
     * under its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(ItemCategoryName, ItemCategoryID);
    }
}
