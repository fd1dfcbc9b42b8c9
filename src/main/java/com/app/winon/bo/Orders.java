/*
 * Response model for order search: the Orders list with the common Success and Message fields.
 */
package com.app.winon.bo;

import com.app.winon.network.response.model.CommonResponse;

import java.util.ArrayList;

public class Orders extends CommonResponse {
    private ArrayList<Order> Orders;

    public ArrayList<Order> getOrders() {
        return Orders;
    }
}
