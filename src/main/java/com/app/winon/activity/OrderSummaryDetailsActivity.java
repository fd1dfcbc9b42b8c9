/*
 * Shows the products of one order in a vertical list: onCreate takes an Order parcel from the
 * launching intent's extras, uses its items as the list data and puts the order ID in the toolbar
 * title. It then binds those items to a RecyclerView through OrderSummaryDetailsRecyclerAdapter.
 */
package com.app.winon.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.app.winon.R;
import com.app.winon.adapter.base.OrderSummaryDetailsRecyclerAdapter;
import com.app.winon.bo.Order;
import com.app.winon.bo.Product;
import com.app.winon.pref.WinonPref;

import java.util.ArrayList;

public class OrderSummaryDetailsActivity extends BaseActivity {

    ProgressDialog progressDialog;
    RecyclerView recyclerView_order_summary;
    OrderSummaryDetailsRecyclerAdapter orderSummaryRecyclerAdapter;
    String userType;
    ArrayList<Product> productArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summary);
        setToolbar(true, R.drawable.logo_white, true, "Order Details");

        // Starts empty so the adapter below always gets a non-null list, even when the extras, the
        // key or the items are missing.
        productArrayList=new ArrayList<>();
        try {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                if (b.containsKey(getString(R.string.orderItems))) {
                    Order order = b.getParcelable(getString(R.string.orderItems));
                    if (order != null && order.getItems()!=null && order.getItems().size()>0) {
                        productArrayList = order.getItems();
                        try {
                            // Replaces the title set above; a failure here is caught on its own so
                            // the item list is still kept.
                            setToolbar(true, R.drawable.logo_white, true, getString(R.string.orderId) + order.getOrderID());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        Toast.makeText(this,"No items found, For this order!",Toast.LENGTH_SHORT).show();
                        // Leaving does not stop onCreate: the lines below still run and attach the
                        // adapter to the empty list.
                        this.onBackPressed();
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView_order_summary= findViewById(R.id.recyclerView_order_summary);
        orderSummaryRecyclerAdapter=new OrderSummaryDetailsRecyclerAdapter(this, productArrayList);
        recyclerView_order_summary.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_order_summary.setAdapter(orderSummaryRecyclerAdapter);
        try {
            // Defaults to "0" when no user type is stored.
            userType = WinonPref.getInstance().getString(this, "userType", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
