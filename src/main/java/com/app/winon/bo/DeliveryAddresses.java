/*
 * Parcelable delivery address with an id, a title and the address text. It also carries a checked
 * flag that the address list uses to mark the user's selection.
 */
package com.app.winon.bo;

import android.os.Parcel;
import android.os.Parcelable;

public class DeliveryAddresses implements Parcelable {
    private String DeliveryAddressID;
    private String Title;
    private String Address;
    /**
     * Marks the address picked in the list; the server does not send it.
     */
    private boolean checked;

    /**
     * Only the three server fields are read back. Because checked is not parcelled, an address
     * passed through an Intent always arrives unchecked.
     */
    protected DeliveryAddresses(Parcel in) {
        DeliveryAddressID = in.readString();
        Title = in.readString();
        Address = in.readString();
    }

    public static final Creator<DeliveryAddresses> CREATOR = new Creator<DeliveryAddresses>() {
        @Override
        public DeliveryAddresses createFromParcel(Parcel in) {
            return new DeliveryAddresses(in);
        }

        @Override
        public DeliveryAddresses[] newArray(int size) {
            return new DeliveryAddresses[size];
        }
    };

    public String getDeliveryAddressID() {
        return DeliveryAddressID;
    }

    public String getTitle() {
        return Title;
    }

    public String getAddress() {
        return Address;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Set when the user picks an address. Nothing in this class keeps only one address checked at
     * a time.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the constructor's read order field for field.
        dest.writeString(DeliveryAddressID);
        dest.writeString(Title);
        dest.writeString(Address);
    }
}
