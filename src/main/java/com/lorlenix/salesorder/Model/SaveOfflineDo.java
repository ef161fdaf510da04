/*
 * Public String fields for one item's name, code, quantity and two rates.
 */
package com.lorlenix.salesorder.Model;

public class SaveOfflineDo {
    public String ActualRate;
    public String ItemName;
    public String NewRate;
    public String Code;
    public String Qty;
}
