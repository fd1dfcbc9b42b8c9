/*
 * Extends CommonResponse with a list of DeliveryAddresses entries; the getter and setter pass the
 * same list reference through without copying it.
 */
package com.app.winon.bo;

import com.app.winon.network.response.model.CommonResponse;

import java.util.ArrayList;

public class Address extends CommonResponse {

    private ArrayList<DeliveryAddresses> DeliveryAddresses;

    public ArrayList<DeliveryAddresses> getDeliveryAddresses() {
        return DeliveryAddresses;
    }

    public void setDeliveryAddresses(ArrayList<DeliveryAddresses> deliveryAddresses) {
        DeliveryAddresses = deliveryAddresses;
    }
}
