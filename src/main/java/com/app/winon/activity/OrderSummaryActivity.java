/*
 * Shows the current user's orders in a list and reloads them each time the screen resumes. For
 * userType "1" the search is by user name; for every other value it is by the stored customer ID.
 * A successful reply replaces the whole list. An unsuccessful one shows the server's message and
 * leaves the screen.
 */
package com.app.winon.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.app.winon.R;
import com.app.winon.adapter.base.OrderSummaryRecyclerAdapter;
import com.app.winon.bo.Order;
import com.app.winon.bo.Orders;
import com.app.winon.network.api.ApiClient;
import com.app.winon.network.api.SuperValueRetrofitCallback;
import com.app.winon.network.request.model.RetrofitRequest;
import com.app.winon.pref.WinonPref;
import com.app.winon.utility.NetworkUtil;
import com.app.winon.utility.Utility;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class OrderSummaryActivity extends BaseActivity{
    RecyclerView recyclerView_order_summary;
    ArrayList<Order> orderArrayList;
    OrderSummaryRecyclerAdapter orderSummaryRecyclerAdapter;
    ProgressDialog progressDialog;
    /**
     * Stays null if reading the preference throws; getOrderSummary's equalsIgnoreCase then throws
     * and its catch swallows it, so no request is sent.
     */
    String userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summary);
        setToolbar(true, R.drawable.logo_white, true,  "Order summary");
        orderArrayList = new ArrayList<>();
        recyclerView_order_summary = findViewById(R.id.recyclerView_order_summary);
        orderSummaryRecyclerAdapter = new OrderSummaryRecyclerAdapter(this, orderArrayList);
        recyclerView_order_summary.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_order_summary.setAdapter(orderSummaryRecyclerAdapter);
        try {
            userType = WinonPref.getInstance().getString(this, "userType", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, rather than only in onCreate, refreshes the list when the user comes
        // back from another screen.
        getOrderSummary();
    }

    private void getOrderSummary() {
        try {
            if (NetworkUtil.checkNetworkStatus(this)) {
                Map<String, String> jsonParams;
                // Exactly one search key is filled: the user name for userType "1", the customer
                // ID otherwise. The other two arguments are always empty.
                if (userType.equalsIgnoreCase("1")){
                    Log.e("uid","if'"+Utility.getUserName(this));
                    jsonParams = RetrofitRequest.SearchOrders(Utility.getUserName(this),"","","");
                    getOrderList(jsonParams);
                }else {
                    Log.e("uid","else'"+Utility.getUserName(this));
                    jsonParams = RetrofitRequest.SearchOrders("",Utility.getCustomerID(this), "", "");
                    getOrderList(jsonParams);
                }
            } else {
                showAlertNoInternet();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void getOrderList(Map<String, String> params) {
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            final ProgressDialog dialog = progressDialog;
            Call<Orders> call = ApiClient.getInstance().getApi().SearchOrders(params);
            call.enqueue(new SuperValueRetrofitCallback(this) {
                @Override
                protected void onResponseSuperValue(Call call, Response response) {
                    try {
                        Log.e("code ", "::::" + response.code());
                        // Only the first two status digits are compared, so 500 to 509 show the
                        // toast and other codes do not.
                        String resp = String.valueOf(response.code()).substring(0, 2);
                        if (resp.contains("50")) {
                            Toast.makeText(OrderSummaryActivity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onResponseSuperValueObject(Call call, Object response) {
                    try {
                        Orders commonResponse = (Orders) response;
                        if (commonResponse.getSuccess().equalsIgnoreCase("true")) {
                            // The list is cleared before the new orders are added, so each reload
                            // replaces rather than appends.
                            orderArrayList.clear();
                            orderArrayList.addAll(commonResponse.getOrders());
                            orderSummaryRecyclerAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(OrderSummaryActivity.this, commonResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            // Any unsuccessful reply closes the screen right after the message.
                            onBackPressed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void common() {
                    // The dialog was shown as not cancelable, so this dismissal is what frees the
                    // screen. It is this request's own dialog, even if a later resume replaced
                    // the field.
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            System.out.println(e);
        }
    }
}
