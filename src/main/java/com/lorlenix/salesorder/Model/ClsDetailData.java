/*
 * Carries one detail row of five Strings, itemId, Quantity, SaleType, ID and LDid, set by the
 * constructor in that order and open to change through the public fields.
 */
package com.lorlenix.salesorder.Model;

public class ClsDetailData {
    public String itemId;
    public String Quantity;
    public String SaleType;
    public String ID;
    public String LDid;
    public ClsDetailData(String itemId,String qty,String saletype,String ID,String LDid){
        this.itemId=itemId;
        this.Quantity=qty;
        this.SaleType=saletype;
        this.ID=ID;
        this.LDid=LDid;
    }
}
