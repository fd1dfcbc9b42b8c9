/*
 * Parcelable category holding its name and product list, so a category can travel in an Intent.
 * Its products are parcelled through Product.CREATOR.
 */
package com.app.winon.bo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Category implements Parcelable {
    private String CategoryName;
    private ArrayList<Product> Products;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side alone garbles
     * every later field.
     */
    protected Category(Parcel in) {
        CategoryName = in.readString();
        Products = in.createTypedArrayList(Product.CREATOR);
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public String getCategoryName() {
        return CategoryName;
    }

    public ArrayList<Product> getProducts() {
        return Products;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CategoryName);
        // Each product is written with its own writeToParcel, its nested grades included.
        dest.writeTypedList(Products);
    }
}
