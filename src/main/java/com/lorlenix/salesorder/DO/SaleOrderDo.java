/*
 * Bundles Code, AcRate, NewRate and Qty as four public strings, with no methods.
 */
package com.lorlenix.salesorder.DO;

public class SaleOrderDo {
    public String Code;
    public String AcRate;
    public String NewRate;
    public String Qty;
}
