/*
 * Login reply. On success, the login screen stores its four values in preferences under keys named
 * like the fields, and Utility reads them from there.
 */
package com.app.winon.network.response.model;

public class LoginData extends CommonResponse {
    private String UserID;
    private String UserName;
    private String UserType;
    private String CustomerID;

    public String getUserID() {
        return UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserType() {
        return UserType;
    }

    public String getCustomerID() {
        return CustomerID;
    }
}
