/*
 * Three public Strings, ItemCode, ItemTitle and QTy, that start null.
 */
package com.lorlenix.salesorder.Model;

public class DetailDo {
    public String ItemCode;
    public String ItemTitle;
    public String QTy;
}
