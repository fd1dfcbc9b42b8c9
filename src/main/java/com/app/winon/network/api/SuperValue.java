/*
 * Declares the service's endpoints as Retrofit calls: each is a form-encoded POST whose fields
 * come from a string map, and the Gson converter set up in ApiClient turns the JSON reply into the
 * declared type. The map builders in RetrofitRequest produce field maps for these calls, and the
 * proxy from ApiClient.getApi implements the interface.
 */
package com.app.winon.network.api;

import com.app.winon.bo.Address;
import com.app.winon.bo.Categories;
import com.app.winon.bo.Customers;
import com.app.winon.bo.Orders;
import com.app.winon.network.response.model.CommonResponse;
import com.app.winon.network.response.model.LoginData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SuperValue {

    /**
     * Each path starts with a slash, so Retrofit resolves it from the host root rather than under
     * the base URL's path, which is why every path repeats the Service.svc prefix.
     */
    @FormUrlEncoded
    @POST("/Service.svc/Login")
    Call<LoginData> getLoginUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/Service.svc/GetDeliveryAddress")
    Call<Address> getDeliveryAddress(@FieldMap Map<String, String> request);

    @FormUrlEncoded
    @POST("/Service.svc/GetCategories")
    Call<Categories> GetCategories(@FieldMap Map<String, String> request);

    /**
     * GetProducts is deserialised into the same Categories type as GetCategories.
     */
    @FormUrlEncoded
    @POST("/Service.svc/GetProducts")
    Call<Categories> GetProducts(@FieldMap Map<String, String> request);

    @FormUrlEncoded
    @POST("/Service.svc/SearchCustomer")
    Call<Customers> SearchCustomer(@FieldMap Map<String, String> request);

    @FormUrlEncoded
    @POST("/Service.svc/SearchOrders")
    Call<Orders> SearchOrders(@FieldMap Map<String, String> request);

    /**
     * SaveOrder, UpdateOrder and the delete and save calls below all answer with a CommonResponse
     * rather than the entity they change.
     */
    @FormUrlEncoded
    @POST("/Service.svc/SaveOrder")
    Call<CommonResponse> SaveOrder(@FieldMap Map<String, String> request);

    @FormUrlEncoded
    @POST("/Service.svc/UpdateOrder")
    Call<CommonResponse> UpdateOrder(@FieldMap Map<String, String> request);

    @FormUrlEncoded
    @POST("/Service.svc/DeleteOrder")
    Call<CommonResponse> deleteOrder(@FieldMap Map<String, String> request);

    @FormUrlEncoded
    @POST("/Service.svc/DeleteDeliveryAddress")
    Call<CommonResponse> DeleteDeliveryAddress(@FieldMap Map<String, String> request);

    @FormUrlEncoded
    @POST("/Service.svc/SaveDeliveryAddress")
    Call<CommonResponse> SaveDeliveryAddress(@FieldMap Map<String, String> request);

    @FormUrlEncoded
    @POST("/Service.svc/SaveCustomer")
    Call<CommonResponse> saveCustomer(@FieldMap Map<String, String> request);



}
