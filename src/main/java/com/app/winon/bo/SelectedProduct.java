/*
 * Plain holder filled only through its setters. Every value, Qty included, is text, and the field
 * names become the keys of each item in the JSON.
 */
package com.app.winon.bo;

/**
 * One line of the Items JSON sent with SaveOrder and UpdateOrder.
 */
public class SelectedProduct {
    private String ProductID;
    private String Qty;
    private String MUnitID;

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public void setMUnitID(String MUnitID) {
        this.MUnitID = MUnitID;
    }
}
