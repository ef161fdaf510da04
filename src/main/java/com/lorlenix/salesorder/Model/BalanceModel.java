/*
 * Holds one balance row as seven String values: an Id, ItemId and DispatchId, with RemQtyOnline
 * kept apart from OfflineBalance and OfflineQty, plus an Uploaded value. Every field is public and
 * also has a plain getter and setter. Both paths read and write the same storage, with no check or
 * conversion.
 */
package com.lorlenix.salesorder.Model;

public class BalanceModel {
   public String Id;
   public String ItemId;
   public String DispatchId;
   public String RemQtyOnline;
   public String OfflineBalance;
   public String OfflineQty;
   public String Uploaded;
   /**
    * Leaves all seven fields null, so a caller fills them afterwards through the setters or the
    * public fields.
    */
   public BalanceModel() {

   }

    /**
     * Stores each argument unchanged. All seven parameters are Strings, so swapped arguments still
     * compile, and callers must keep this order.
     */
    public BalanceModel(String id, String itemId, String dispatchId, String remQtyOnline, String offlineBalance, String offlineQty, String uploaded) {
        Id = id;
        ItemId = itemId;
        DispatchId = dispatchId;
        RemQtyOnline = remQtyOnline;
        OfflineBalance = offlineBalance;
        OfflineQty = offlineQty;
        Uploaded = uploaded;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public String getDispatchId() {
        return DispatchId;
    }

    public void setDispatchId(String dispatchId) {
        DispatchId = dispatchId;
    }

    public String getRemQtyOnline() {
        return RemQtyOnline;
    }

    public void setRemQtyOnline(String remQtyOnline) {
        RemQtyOnline = remQtyOnline;
    }

    public String getOfflineBalance() {
        return OfflineBalance;
    }

    public void setOfflineBalance(String offlineBalance) {
        OfflineBalance = offlineBalance;
    }

    public String getOfflineQty() {
        return OfflineQty;
    }

    public void setOfflineQty(String offlineQty) {
        OfflineQty = offlineQty;
    }

    public String getUploaded() {
        return Uploaded;
    }

    public void setUploaded(String uploaded) {
        Uploaded = uploaded;
    }
}
