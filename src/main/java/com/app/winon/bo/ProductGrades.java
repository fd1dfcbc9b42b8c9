/*
 * Holds a unit id, unit name, wholesale price and retail price, all as strings, and makes them
 * Parcelable. The constructor reads the four strings in the same order writeToParcel writes them,
 * and CREATOR wraps that constructor for Parcel readers.
 */
package com.app.winon.bo;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductGrades implements Parcelable {
    private String MUnitID;
    private String UnitName;
    private String WholesalePrice;
    private String RetailPrice;

    /**
     * The read order MUnitID, UnitName, WholesalePrice, RetailPrice must mirror writeToParcel.
     * Prices stay unparsed text, so a value such as "12.50" arrives exactly as it was written.
     */
    protected ProductGrades(Parcel in) {
        MUnitID = in.readString();
        UnitName = in.readString();
        WholesalePrice = in.readString();
        RetailPrice = in.readString();
    }

    public static final Creator<ProductGrades> CREATOR = new Creator<ProductGrades>() {
        @Override
        public ProductGrades createFromParcel(Parcel in) {
            return new ProductGrades(in);
        }

        @Override
        public ProductGrades[] newArray(int size) {
            return new ProductGrades[size];
        }
    };

    public String getRetailPrice() {
        return RetailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        RetailPrice = retailPrice;
    }

    public String getWholesalePrice() {
        return WholesalePrice;
    }

    public void setWholesalePrice(String wholesalePrice) {
        WholesalePrice = wholesalePrice;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public String getMUnitID() {
        return MUnitID;
    }

    public void setMUnitID(String MUnitID) {
        this.MUnitID = MUnitID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same four fields in constructor order; flags are ignored because only strings are
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(MUnitID);
        dest.writeString(UnitName);
        dest.writeString(WholesalePrice);
        dest.writeString(RetailPrice);
    }
}
