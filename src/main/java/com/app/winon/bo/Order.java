/*
 * Carries one order's header fields as strings plus its list of Product line items, and lets an
 * Order travel between Android components inside a Parcel. writeToParcel flattens the fields in a
 * fixed sequence, and CREATOR rebuilds an instance through the protected Parcel constructor, which
 * reads them back in that same sequence. The getters and setters hand over field values and the
 * item list reference without copying.
 */
package com.app.winon.bo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Order implements Parcelable {
    /**
     * Every header value, including Total and IsRetailer, is kept as text, and nothing here parses
     * or checks it, so callers convert numbers and flags themselves.
     */
    private String CustomerName;
    private String CategoryName;
    private String OrderID;
    private String PODate;
    private String Total;
    private String Destination;
    private String CustomerID;
    private String IsRetailer;
    private String VoucherNo;
    private String ModeTermsOfPayment;
    private String DeliveryAddressID;
    private String OrderStatus;
    private String CreatedDttm;
    /**
     * Declared before OtherRef and TermsOfDelivery but parcelled after them; the constructor must
     * follow the order in writeToParcel, not the declaration order.
     */
    private ArrayList<Product> Items;
    private String OtherRef;
    private String TermsOfDelivery;

    /**
     * Reads the strings in exactly the order writeToParcel writes them, then the item list last.
     * Adding, removing or reordering a field on one side only shifts every later value; for
     * example, swapping the OrderID and PODate reads here would load the date into OrderID.
     */
    protected Order(Parcel in) {
        CustomerName = in.readString();
        CategoryName = in.readString();
        OrderID = in.readString();
        PODate = in.readString();
        Total = in.readString();
        Destination = in.readString();
        CustomerID = in.readString();
        IsRetailer = in.readString();
        VoucherNo = in.readString();
        ModeTermsOfPayment = in.readString();
        DeliveryAddressID = in.readString();
        OrderStatus = in.readString();
        CreatedDttm = in.readString();
        OtherRef = in.readString();
        TermsOfDelivery = in.readString();
        // Rebuilds each Product through its CREATOR; a null list written by writeTypedList comes
        // back as null rather than as an empty list.
        Items = in.createTypedArrayList(Product.CREATOR);
    }

    public String getPODate() {
        return PODate;
    }

    public void setPODate(String PODate) {
        this.PODate = PODate;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getIsRetailer() {
        return IsRetailer;
    }

    public void setIsRetailer(String isRetailer) {
        IsRetailer = isRetailer;
    }

    public String getVoucherNo() {
        return VoucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        VoucherNo = voucherNo;
    }

    public String getModeTermsOfPayment() {
        return ModeTermsOfPayment;
    }

    public void setModeTermsOfPayment(String modeTermsOfPayment) {
        ModeTermsOfPayment = modeTermsOfPayment;
    }

    public String getDeliveryAddressID() {
        return DeliveryAddressID;
    }

    public void setDeliveryAddressID(String deliveryAddressID) {
        DeliveryAddressID = deliveryAddressID;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getCreatedDttm() {
        return CreatedDttm;
    }

    public void setCreatedDttm(String createdDttm) {
        CreatedDttm = createdDttm;
    }

    public ArrayList<Product> getItems() {
        return Items;
    }

    public void setItems(ArrayList<Product> items) {
        Items = items;
    }

    /**
     * Parcel and Bundle readers use this to rebuild orders; newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    /**
     * Zero means the parcel holds no file descriptors, which matches the strings and Product list
     * written below.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fifteen strings and then the item list, and null strings survive as null. The flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CustomerName);
        dest.writeString(CategoryName);
        dest.writeString(OrderID);
        dest.writeString(PODate);
        dest.writeString(Total);
        dest.writeString(Destination);
        dest.writeString(CustomerID);
        dest.writeString(IsRetailer);
        dest.writeString(VoucherNo);
        dest.writeString(ModeTermsOfPayment);
        dest.writeString(DeliveryAddressID);
        dest.writeString(OrderStatus);
        dest.writeString(CreatedDttm);
        dest.writeString(OtherRef);
        dest.writeString(TermsOfDelivery);
        // Each Product writes itself in turn, so Product's own parcel layout must also stay
        // symmetric for an order to round-trip.
        dest.writeTypedList(Items);
    }

    public String getTermsOfDelivery() {
        return TermsOfDelivery;
    }

    public void setTermsOfDelivery(String termsOfDelivery) {
        TermsOfDelivery = termsOfDelivery;
    }

    public String getOtherRef() {
        return OtherRef;
    }

    public void setOtherRef(String otherRef) {
        OtherRef = otherRef;
    }
}
