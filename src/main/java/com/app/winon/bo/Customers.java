/*
 * Response model for customer search: the Customers list plus the common Success and Message
 * fields.
 */
package com.app.winon.bo;

import com.app.winon.network.response.model.CommonResponse;

import java.util.ArrayList;

public class Customers extends CommonResponse {
    private ArrayList<Customer> Customers;

    public ArrayList<Customer> getCustomers() {
        return Customers;
    }
}
