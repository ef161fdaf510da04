/*
 * Represents a dispatch by DispatchNoID and DispatchNo, optionally with ItemID, Ldid and
 * PendingQty, in private fields reached through getters and setters. Equality and hashing use only
 * DispatchNoID and DispatchNo. So two instances that differ only in item or quantity compare equal
 * and collapse into one entry in a hashed set. toString returns DispatchNo.
 */
package com.lorlenix.salesorder.Model;

import androidx.annotation.NonNull;

import java.util.Objects;

public class DispatchModel {
    private String DispatchNoID;
    private String DispatchNo;

    public String getPendingQty() {
        return PendingQty;
    }

    public void setPendingQty(String pendingQty) {
        PendingQty = pendingQty;
    }

    private String PendingQty;

    /**
     * The qty argument is stored in PendingQty; all five values are kept unchanged.
     */
    public DispatchModel(String dispatchNoID, String dispatchNo,String itemid,String LDid,String qty) {
        DispatchNoID = dispatchNoID;
        DispatchNo = dispatchNo;
        this.ItemID=itemid;
        this.Ldid=LDid;
        this.PendingQty=qty;
    }
    /**
     * Leaves ItemID, Ldid and PendingQty null.
     */
    public DispatchModel(String dispatchNoID, String dispatchNo) {
        DispatchNoID = dispatchNoID;
        DispatchNo = dispatchNo;
    }

    public String getDispatchNoID() {
        return DispatchNoID;
    }

    public void setDispatchNoID(String dispatchNoID) {
        DispatchNoID = dispatchNoID;
    }

    public String getDispatchNo() {
        return DispatchNo;
    }

    public void setDispatchNo(String dispatchNo) {
        DispatchNo = dispatchNo;
    }

    public String getItemID() {
        return ItemID;
    }

    public void setItemID(String itemID) {
        ItemID = itemID;
    }

    public String getLdid() {
        return Ldid;
    }

    public void setLdid(String ldid) {
        Ldid = ldid;
    }

    private String ItemID;
    private String Ldid;
    @NonNull
    @Override
    public String toString() {
        return DispatchNo;
    }
    /**
     * Calls equals on the argument's DispatchNoID and DispatchNo, so both must be non-null. Null
     * or any other type yields false.
     */
    @Override
    public boolean equals(Object o){
        if(o instanceof DispatchModel) {
            DispatchModel p = (DispatchModel) o;
            return p.getDispatchNoID().equals(this.DispatchNoID) && p.getDispatchNo().equals(this.DispatchNo);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(DispatchNoID, DispatchNo);
    }



}
