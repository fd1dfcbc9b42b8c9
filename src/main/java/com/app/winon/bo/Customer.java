/*
 * Customer as the search service returns it: an id and the display name shown in suggestions.
 */
package com.app.winon.bo;

public class Customer {
    private String CustomerID;
    private String CustomerName;

    public String getCustomerID() {
        return CustomerID;
    }

    public String getCustomerName() {
        return CustomerName;
    }
}
