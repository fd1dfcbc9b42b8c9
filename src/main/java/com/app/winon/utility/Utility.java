/*
 * Static helpers: Gson serialisation, user and customer ids read from saved preferences, PO date
 * display formatting and email checking.
 */
package com.app.winon.utility;

import android.content.Context;
import android.util.Patterns;

import com.app.winon.pref.WinonPref;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;

public class Utility {

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * Each of these getters falls back to "" when nothing has been saved under its key, as before
     * any login.
     */
    public static String getUserID(Context context) {
        return WinonPref.getInstance().getString(context, WinonPref.PreferenceKey.userID, "");
    }

    public static String getUserName(Context context) {
        return WinonPref.getInstance().getString(context, WinonPref.PreferenceKey.userName, "");
    }

    public static String getCustomerID(Context context) {
        return WinonPref.getInstance().getString(context, WinonPref.PreferenceKey.CustomerID, "");
    }

    /**
     * Turns a PO date as sent with the order ("2026-9-3") into "03-Sep-2026"; text that does not
     * parse is returned as given.
     */
    public static String getDate(String PODate) {
        try {
            // Single M and d accept a one- or two-digit month and day. MMM writes the month
            // abbreviation of the default locale.
            return new SimpleDateFormat("dd-MMM-yyyy").format(new SimpleDateFormat("yyyy-M-d").parse(PODate));
        } catch (Exception e) {
            return PODate;
        }
    }

    public static boolean isEmailValid(String email) {
        // Matches the whole string against the platform email pattern, so text that ends at the @
        // fails.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
