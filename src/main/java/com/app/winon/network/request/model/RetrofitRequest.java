/*
 * Builds the form-field maps that the SuperValue endpoints post: each static method puts its
 * arguments under fixed key names in a fresh HashMap and returns it, one builder per request
 * shape. The keys are private constants except the two public login keys; keys are case-sensitive,
 * so lower-case variants such as customerId are distinct from the CustomerID the builders use.
 */
package com.app.winon.network.request.model;

import java.util.HashMap;
import java.util.Map;

public class RetrofitRequest {
    /**
     * Keys are sent exactly as spelled, so changing a constant's value changes the field name
     * received for every builder that uses it.
     */
    private final static String ACTION_password = "password";
    private final static String ACTION_email = "email";
    private final static String ACTION_category_id = "category_id";
    private final static String ACTION_sub_category_id = "sub_category_id";
    private final static String ACTION_categorys = "categorys";
    private final static String ACTION_customerId = "customerId";
    private final static String ACTION_fromDate = "fromDate";
    private final static String ACTION_toDate = "toDate";
    private final static String ACTION_city_id = "city_id";
    private final static String ACTION_area_id = "area_id";
    private final static String ACTION_type = "type";
    private final static String ACTION_pincode = "pincode";
    private final static String ACTION_contact = "contact";
    private final static String ACTION_message = "message";
    private final static String ACTION_firstName = "firstName";
    private final static String ACTION_orderBy = "orderBy";
    private static final String ACTION_LoginPass = "LoginPass";
    private static final String ACTION_CustomerName = "CustomerName";
    private static final String ACTION_IncludeDetails = "IncludeDetails";
    private static final String ACTION_CustomerID = "CustomerID";
    private static final String ACTION_UserID = "UserID";
    private static final String ACTION_POFromDate = "POFromDate";
    private static final String ACTION_POToDate = "POToDate";
    private static final String ACTION_CategoryID = "CategoryID";
    private static final String ACTION_CategoryName = "CategoryName";
    private static final String ACTION_OrderID = "OrderID";
    private static final String ACTION_PODate = "PODate";
    private static final String ACTION_VoucherNo = "VoucherNo";
    private static final String ACTION_SupplierRef = "SupplierRef";
    private static final String ACTION_BuyersOrderNo = "BuyersOrderNo";
    private static final String ACTION_DespatchThrough = "DespatchThrough";
    private static final String ACTION_ModeTermsOfPayment = "ModeTermsOfPayment";
    private static final String ACTION_OtherRef = "OtherRef";
    private static final String ACTION_DeliveryAddressID = "DeliveryAddressID";
    private static final String ACTION_TermsOfDelivery = "TermsOfDelivery";
    private static final String ACTION_Items = "Items";
    private static final String ACTION_Title = "Title";
    private static final String ACTION_Address = "Address";
    private static final String ACTION_Email = "Email";
    private static final String ACTION_Website = "Website";
    private static final String ACTION_Landline = "Landline";
    private static final String ACTION_PurchaseContactName1 = "PurchaseContactName1";
    private static final String ACTION_PurchaseContactMobile1 = "PurchaseContactMobile1";
    private static final String ACTION_PurchaseContactName2 = "PurchaseContactName2";
    private static final String ACTION_PurchaseContactMobile2 = "PurchaseContactMobile2";
    private static final String ACTION_AccountContactName = "AccountContactName";
    private static final String ACTION_AccountContactMobile = "AccountContactMobile";
    private static final String ACTION_PAN = "PAN";
    private static final String ACTION_VATTIN = "VATTIN";
    private static final String ACTION_Bank = "Bank";
    private static final String ACTION_UserType = "UserType";

    /**
     * ACTION_PASSWORD and ACTION_LoginPass hold the same string, so both name one field;
     * getLoginUser pairs ACTION_LoginPass with ACTION_EMAIL_ADDRESS, whose value is LoginID.
     */
    public static final String ACTION_EMAIL_ADDRESS = "LoginID" ;
    public static final String ACTION_PASSWORD ="LoginPass";
    private static final String ACTION_BankDetails = "BankDetails";


    /**
     * Produces the two-field login form; values are stored unchanged, and a null argument stays in
     * the map, which Retrofit rejects when it turns a field map into the request body.
     */
    public static Map<String, String> getLoginUser(String LoginID, String LoginPass) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ACTION_EMAIL_ADDRESS, LoginID);
        params.put(ACTION_LoginPass, LoginPass);
        return params;
    }
    /**
     * Returns a single entry under CustomerID; the caller gets a fresh map and may add more fields
     * before posting it.
     */
    public static Map<String, String> getAddress(String CustomerID) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ACTION_CustomerID,CustomerID);
        return params;
    }
    /**
     * Same shape as getAddress with the CategoryID key; an empty string is sent as an empty field
     * rather than left out.
     */
    public static Map<String, String> getProducts(String CategoryID) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ACTION_CategoryID,CategoryID);
        return params;
    }
    /**
     * The parameter is named orderID but is stored under OrderID, the same key UpdateOrder puts
     * first.
     */
    public static Map<String, String> deleteOrderId(String orderID) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ACTION_OrderID,orderID);
        return params;
    }
    /**
     * Returns an empty map, so the form body has no fields; it is still a new mutable map on each
     * call, so adding fields to it cannot affect later requests.
     */
    public static Map<String, String> getCategories() {
        Map<String, String> params = new HashMap<String, String>();
        return params;
    }

    /**
     * IncludeDetails is a string, so whatever flag text is supplied is sent verbatim; both keys
     * are always put, even when a value is empty.
     */
    public static Map<String, String> searchCustomer(String CustomerName, String IncludeDetails) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ACTION_CustomerName,CustomerName);
        params.put(ACTION_IncludeDetails,IncludeDetails);

        return params;
    }
    /**
     * The parameters are camel-case but the keys are UserID, CustomerID, POFromDate and POToDate;
     * dates are posted as given, with no formatting or range check, so a from date later than the
     * to date reaches the server unchanged.
     */
    public static Map<String, String> SearchOrders(String userId, String customerId, String fromDate, String toDate) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ACTION_UserID,userId);
        params.put(ACTION_CustomerID,customerId);
        params.put(ACTION_POFromDate,fromDate);
        params.put(ACTION_POToDate,toDate);

        return params;
    }
    /**
     * Twelve positional String parameters map one-to-one to keys, so swapping two arguments at a
     * call site still compiles yet sends each value under the wrong field. Items is a single
     * string, so any line items must already be encoded into it.
     */
    public static Map<String, String> SaveOrder(String CustomerID, String PODate, String VoucherNo,
                                               String SupplierRef, String BuyersOrderNo, String DespatchThrough,
                                               String ModeTermsOfPayment, String OtherRef,
                                               String DeliveryAddressID, String TermsOfDelivery, String UserID, String Items) {
        // HashMap iteration order, not this insertion order, decides the order of fields in the
        // encoded body.
        Map<String, String> params = new HashMap<String, String>();
        params.put(ACTION_CustomerID,CustomerID);
        params.put(ACTION_PODate,PODate);
        params.put(ACTION_VoucherNo,VoucherNo);
        params.put(ACTION_SupplierRef,SupplierRef);
        params.put(ACTION_BuyersOrderNo,BuyersOrderNo);
        params.put(ACTION_DespatchThrough,DespatchThrough);
        params.put(ACTION_ModeTermsOfPayment,ModeTermsOfPayment);
        params.put(ACTION_OtherRef,OtherRef);
        params.put(ACTION_DeliveryAddressID,DeliveryAddressID);
        params.put(ACTION_TermsOfDelivery,TermsOfDelivery);
        params.put(ACTION_UserID,UserID);
        params.put(ACTION_Items,Items);
        return params;
    }
    /**
     * Identical to SaveOrder apart from the leading OrderID entry, so the two builders must be
     * edited together when the order fields change.
     */
    public static Map<String, String> UpdateOrder(String OrderID, String CustomerID, String PODate, String VoucherNo,
                                               String SupplierRef, String BuyersOrderNo, String DespatchThrough,
                                               String ModeTermsOfPayment, String OtherRef,
                                               String DeliveryAddressID, String TermsOfDelivery, String UserID, String Items) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ACTION_OrderID,OrderID);
        params.put(ACTION_CustomerID,CustomerID);
        params.put(ACTION_PODate,PODate);
        params.put(ACTION_VoucherNo,VoucherNo);
        params.put(ACTION_SupplierRef,SupplierRef);
        params.put(ACTION_BuyersOrderNo,BuyersOrderNo);
        params.put(ACTION_DespatchThrough,DespatchThrough);
        params.put(ACTION_ModeTermsOfPayment,ModeTermsOfPayment);
        params.put(ACTION_OtherRef,OtherRef);
        params.put(ACTION_DeliveryAddressID,DeliveryAddressID);
        params.put(ACTION_TermsOfDelivery,TermsOfDelivery);
        params.put(ACTION_UserID,UserID);
        params.put(ACTION_Items,Items);
        return params;
    }
    /**
     * Only DeliveryAddressID is sent; no CustomerID or UserID goes with it.
     */
    public static Map<String, String> DeleteDeliveryAddress( String DeliveryAddressID) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ACTION_DeliveryAddressID,DeliveryAddressID);
        return params;
    }
    /**
     * pincode goes under the lower-case key from the first constant group, while the other five
     * keys are capitalised.
     */
    public static Map<String, String> addAddress( String CustomerID, String DeliveryAddressID, String Title,
                                                  String Address, String UserID, String pincode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ACTION_CustomerID,CustomerID);
        params.put(ACTION_DeliveryAddressID,DeliveryAddressID);
        params.put(ACTION_Title,Title);
        params.put(ACTION_Address,Address);
        params.put(ACTION_UserID,UserID);
        params.put(ACTION_pincode,pincode);
        return params;
    }
    /**
     * Seventeen positional Strings, one per key; Bank and BankDetails are separate fields, and
     * LoginPass is posted under the same key the login form uses.
     */
    public static Map<String, String> saveCustomerData(String CustomerID, String CustomerName, String Email,
                                            String Website, String Landline, String PurchaseContactName1,
                                            String PurchaseContactMobile1, String PurchaseContactName2,
                                            String PurchaseContactMobile2, String AccountContactName,
                                            String AccountContactMobile, String PAN, String VATTIN,
                                            String Bank, String BankDetails, String UserID, String LoginPass) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ACTION_CustomerID,CustomerID);
        params.put(ACTION_CustomerName,CustomerName);
        params.put(ACTION_Email,Email);
        params.put(ACTION_Website,Website);
        params.put(ACTION_Landline,Landline);
        params.put(ACTION_PurchaseContactName1,PurchaseContactName1);
        params.put(ACTION_PurchaseContactMobile1,PurchaseContactMobile1);
        params.put(ACTION_PurchaseContactName2,PurchaseContactName2);
        params.put(ACTION_PurchaseContactMobile2,PurchaseContactMobile2);
        params.put(ACTION_AccountContactName,AccountContactName);
        params.put(ACTION_AccountContactMobile,AccountContactMobile);
        params.put(ACTION_PAN,PAN);
        params.put(ACTION_VATTIN,VATTIN);
        params.put(ACTION_Bank,Bank);
        params.put(ACTION_BankDetails,BankDetails);
        params.put(ACTION_UserID,UserID);
        // Every argument is stored even when empty or null, so the form always carries all
        // seventeen keys unless Retrofit rejects a null value.
        params.put(ACTION_LoginPass,LoginPass);
        return params;
    }

}
