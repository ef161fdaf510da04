/*
 * Holds a sale type with its quantity and value as three public strings, set by the constructor
 * and passed through unchanged by the getters and setters. Qty and value are text, so any totals
 * must parse them first.
 */
package com.lorlenix.salesorder.Model;

public class SaleTypeDetailModel {

    public String SaleType, Qty, value;


    public SaleTypeDetailModel(String saleType, String qty, String value) {
        this.SaleType = saleType;
        this.Qty = qty;
        this.value = value;
    }

    public String getSaleType() {
        return SaleType;
    }

    public void setSaleType(String saleType) {
        SaleType = saleType;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
