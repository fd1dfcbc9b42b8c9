/*
 * Parcelable product that serves both the menu and order lines. It carries prices as text, a
 * double quantity and the product's available grades. The unit and price setters let a chosen
 * grade's unit id, unit name and prices be copied onto the product. Every field, grades included,
 * is written and read back in one fixed order, so a product survives an Intent intact.
 */
package com.app.winon.bo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A product of the menu, or a line of an order. Qtys is the quantity as the server sends it, Qty
 * the number typed on the item screen.
 */
public class Product implements Parcelable {
    private String ProductID;
    private String ProductName;
    private String CategoryName;
    private String Qtys;
    private double Qty;
    /**
     * The unit of this product or line. Together with UnitName, WholesalePrice and RetailPrice it
     * mirrors the four fields of a ProductGrades entry.
     */
    private String MUnitID;
    private String UnitName;
    private String WholesalePrice;
    private String RetailPrice;
    /**
     * Price and Amount are only read here; nothing in this class derives them.
     */
    private String Price;
    private String Amount;
    private ArrayList<ProductGrades> ProductGrades;

    /**
     * Reads every field in the order writeToParcel writes it. Qty is the only non-text field and
     * uses readDouble at its matching position.
     */
    protected Product(Parcel in) {
        ProductID = in.readString();
        ProductName = in.readString();
        CategoryName = in.readString();
        Qtys = in.readString();
        Qty = in.readDouble();
        MUnitID = in.readString();
        UnitName = in.readString();
        WholesalePrice = in.readString();
        RetailPrice = in.readString();
        Price = in.readString();
        Amount = in.readString();
        // The type is written with its package because the field named ProductGrades hides the
        // simple type name inside this class.
        ProductGrades = in.createTypedArrayList(com.app.winon.bo.ProductGrades.CREATOR);
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public String getProductID() {
        return ProductID;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public String getQtys() {
        return Qtys;
    }

    public void setQtys(String qtys) {
        Qtys = qtys;
    }

    public double getQty() {
        return Qty;
    }

    public void setQty(double qty) {
        Qty = qty;
    }

    public String getMUnitID() {
        return MUnitID;
    }

    public void setMUnitID(String MUnitID) {
        this.MUnitID = MUnitID;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public String getWholesalePrice() {
        return WholesalePrice;
    }

    public void setWholesalePrice(String wholesalePrice) {
        WholesalePrice = wholesalePrice;
    }

    /**
     * RetailPrice has a setter but no getter, yet it still takes part in parcelling.
     */
    public void setRetailPrice(String retailPrice) {
        RetailPrice = retailPrice;
    }

    public String getPrice() {
        return Price;
    }

    public String getAmount() {
        return Amount;
    }

    public ArrayList<ProductGrades> getProductGrades() {
        return ProductGrades;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ProductID);
        dest.writeString(ProductName);
        dest.writeString(CategoryName);
        dest.writeString(Qtys);
        dest.writeDouble(Qty);
        dest.writeString(MUnitID);
        dest.writeString(UnitName);
        dest.writeString(WholesalePrice);
        dest.writeString(RetailPrice);
        dest.writeString(Price);
        dest.writeString(Amount);
        dest.writeTypedList(ProductGrades);
    }
}
