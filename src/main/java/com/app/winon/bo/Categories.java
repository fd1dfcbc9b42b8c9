/*
 * Response model whose Categories list carries each category with its products, next to the common
 * Success and Message fields.
 */
package com.app.winon.bo;

import com.app.winon.network.response.model.CommonResponse;

import java.util.ArrayList;

public class Categories extends CommonResponse {
    private ArrayList<Category> Categories;

    public ArrayList<Category> getCategories() {
        return Categories;
    }
}
