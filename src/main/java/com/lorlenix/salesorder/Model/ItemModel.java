/*
 * Describes one item with up to eight text fields, filled by four constructors that each set a
 * different subset; any field a constructor skips stays null. toString returns the item name, and
 * equals matches on name plus ID. Two objects built by different constructors therefore compare
 * equal whenever those two fields agree, whatever their other fields hold.
 */
package com.lorlenix.salesorder.Model;

public class ItemModel {


    /**
     * ItemID and ItemName are the only fields that every constructor sets.
     */
    private String ItemID;
    private String ItemName;
    private String LDid;

    public String getPendingQty() {
        return PendingQty;
    }

    public void setPendingQty(String pendingQty) {
        PendingQty = pendingQty;
    }

    /**
     * This field is declared after its accessors; field order has no effect on behaviour in Java.
     */
    private String PendingQty;
    private String ItemBarcode;
    private String SubSubId;
    private String Munit,Image;

    public String getLDid() {
        return LDid;
    }

    public void setLDid(String LDid) {
        this.LDid = LDid;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getMunit() {
        return Munit;
    }

    public void setMunit(String munit) {
        Munit = munit;
    }

    public String getItemBarcode() {
        return ItemBarcode;
    }



    public String getSubSubId() {
        return SubSubId;
    }

    public void setSubSubId(String subSubId) {
        SubSubId = subSubId;
    }

    public void setItemBarcode(String itemBarcode) {
        ItemBarcode = itemBarcode;
    }

    /**
     * Sets ID, name, LDid and PendingQty; ItemBarcode, SubSubId, Munit and Image stay null.
     */
    public ItemModel(String itemID, String itemName, String ldid, String Pendingqty) {
        ItemID = itemID;
        ItemName = itemName;
        LDid = ldid;
        PendingQty = Pendingqty;

    }
    /**
     * Sets only ID and name, so getters such as getPendingQty or getImage return null for objects
     * built this way.
     */
    public ItemModel(String itemID, String itemName) {
        ItemID = itemID;
        ItemName = itemName;

    }
    /**
     * Fills all eight fields. The last two parameters, ldid then Pendingqty, come in the same
     * order as the final two of the four-argument constructor.
     */
    public ItemModel(String itemID, String itemName, String itemBarcode, String SubSubId, String Munit , String image,String ldid , String Pendingqty) {
        ItemID = itemID;
        ItemName = itemName;
        ItemBarcode = itemBarcode;
        this.SubSubId = SubSubId;
        this.Munit = Munit;
        Image = image;
        LDid = ldid;
        PendingQty = Pendingqty;

    }

    /**
     * Same as the eight-argument form without LDid and PendingQty, which stay null.
     */
    public ItemModel(String itemID, String itemName, String itemBarcode, String SubSubId, String Munit , String image) {
        ItemID = itemID;
        ItemName = itemName;
        ItemBarcode = itemBarcode;
        this.SubSubId = SubSubId;
        this.Munit = Munit;
        Image = image;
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

    /**
     * Returns only the name, so the ID is not visible wherever the object is rendered through
     * toString.
     */
    @Override
    public String toString() {
        return ItemName;
    }
    /**
     * Matches on name and then ID; any argument that is not an ItemModel, including null, returns
     * false.
     */
    @Override
    public boolean equals(Object ob) {
        if (ob instanceof ItemModel) {
            ItemModel another = (ItemModel) ob;
            return (another.getItemName().equals(this.ItemName) &&
                    another.getItemID().equals(this.ItemID));
        }
        return false;
    }
}
