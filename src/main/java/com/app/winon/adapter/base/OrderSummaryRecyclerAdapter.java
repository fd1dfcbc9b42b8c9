/*
 * Lists orders and lets the user open, edit or delete each one. A row shows the order id, customer
 * name, total, date and destination, and its edit and delete buttons appear only for orders whose
 * status is Not Dispatched. Taps go to a ClickHandler that holds the row position. Tapping the row
 * opens the details screen and edit opens the item selection screen. Delete asks for confirmation,
 * checks the network and calls the delete API, and the order is removed from the list when the
 * server reports success.
 */
package com.app.winon.adapter.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.winon.R;
import com.app.winon.activity.OrderSummaryActivity;
import com.app.winon.activity.OrderSummaryDetailsActivity;
import com.app.winon.activity.SelectItemsActivity;
import com.app.winon.alert.Alert;
import com.app.winon.app.WinonApp;
import com.app.winon.bo.Order;
import com.app.winon.network.api.ApiClient;
import com.app.winon.network.api.SuperValueRetrofitCallback;
import com.app.winon.network.request.model.RetrofitRequest;
import com.app.winon.network.response.model.CommonResponse;
import com.app.winon.utility.NetworkUtil;
import com.app.winon.utility.Utility;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class OrderSummaryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    ArrayList<Order> orderArrayList;
    /**
     * Created anew for each delete request and dismissed from that request's callback.
     */
    ProgressDialog progressDialog;

    public OrderSummaryRecyclerAdapter(Activity activity, ArrayList<Order> orderArrayList) {
        this.activity = activity;
        this.orderArrayList = orderArrayList;
    }

    /**
     * Only TYPE_ITEM is ever reported, so this always returns a holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;

        View v;
        if (viewType == TYPE_ITEM) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_order_summary, parent, false);
            vh = new GenericViewHolder(v);
        }
        return vh;
    }

    private Order getItem(int position) {
        return orderArrayList.get(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GenericViewHolder) {
            final GenericViewHolder holderGeneric = (GenericViewHolder) holder;

            holderGeneric.imageView_edit.setTag(Integer.valueOf(position));
            holderGeneric.imageView_delete.setTag(Integer.valueOf(position));

            try {
                final Order order = orderArrayList.get(position);

                try {
                    // The status is compared ignoring case, so NOT DISPATCHED also matches. Any
                    // other or missing status hides the status label and both buttons, and both
                    // branches set visibility because rows are recycled.
                    if (order.getOrderStatus() != null && order.getOrderStatus().length() > 0 && order.getOrderStatus().equalsIgnoreCase("Not Dispatched")) {
                        holderGeneric.textView_status.setText(order.getOrderStatus());
                        holderGeneric.textView_status.setVisibility(View.VISIBLE);
                        holderGeneric.imageView_edit.setVisibility(View.VISIBLE);
                        holderGeneric.imageView_delete.setVisibility(View.VISIBLE);
                    }else{
                        holderGeneric.textView_status.setVisibility(View.GONE);
                        holderGeneric.imageView_edit.setVisibility(View.GONE);
                        holderGeneric.imageView_delete.setVisibility(View.GONE);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }

                // The order id follows a prefix taken from the orderId string resource.
                holderGeneric.textView_order_id.setText(activity.getString(R.string.orderId) + order.getOrderID());
                holderGeneric.textView_name.setText(order.getCustomerName());
                // Example: a total of 250 is shown as Rs. 250.
                holderGeneric.textView_tot_amt.setText("Rs. " + order.getTotal());
                holderGeneric.textView_date.setText(Utility.getDate(order.getPODate()));
                try {
                    // A null destination throws here and is caught below, where the field is
                    // hidden just as it is for an empty one.
                    if (order.getDestination().length() > 0) {
                        holderGeneric.textView_location.setVisibility(View.VISIBLE);
                        holderGeneric.textView_location.setText(order.getDestination());
                    } else {
                        holderGeneric.textView_location.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holderGeneric.textView_location.setVisibility(View.GONE);
                }

                // New handlers are attached on every bind, so each one captures the position this
                // row shows now; after a deletion, notifyDataSetChanged rebinds the rows and
                // refreshes those positions.
                holderGeneric.linear_layout_order_summary_main.setOnClickListener(new ClickHandler(position));
                holderGeneric.imageView_delete.setOnClickListener(new ClickHandler(position));
                holderGeneric.imageView_edit.setOnClickListener(new ClickHandler(position));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        return orderArrayList.size();
    }

    /**
     * Finds every row view once; fonts are then overridden for the whole row, and the order id and
     * customer name are made bold.
     */
    class GenericViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linear_layout_order_summary_main;
        TextView textView_order_id;
        TextView textView_name;
        TextView textView_voucher;
        TextView textView_location;
        TextView textView_terms_n_condition;
        TextView textView_tot_amt;
        TextView textView_status;
        TextView textView_date;
        LinearLayout imageView_delete;
        LinearLayout imageView_edit;

        public GenericViewHolder(View itemView) {
            super(itemView);

            linear_layout_order_summary_main = itemView.findViewById(R.id.linear_layout_order_summary_main);

            textView_name = itemView.findViewById(R.id.textView_name);
            textView_status = itemView.findViewById(R.id.textView_status);
            textView_order_id = itemView.findViewById(R.id.textView_order_id);
            textView_tot_amt = itemView.findViewById(R.id.textView_tot_amt);
            textView_location = itemView.findViewById(R.id.textView_location);
            textView_terms_n_condition = itemView.findViewById(R.id.textView_terms_n_condition);
            imageView_delete = itemView.findViewById(R.id.imageView_delete);
            imageView_edit = itemView.findViewById(R.id.imageView_edit);
            textView_date = itemView.findViewById(R.id.textView_date);

            try {
                WinonApp.getInstance().overrideFonts(activity, itemView);
                WinonApp.getInstance().applyTypefaceBold(textView_order_id);
                WinonApp.getInstance().applyTypefaceBold(textView_name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses the action by the clicked view's id, so one handler type serves the row body and
     * both buttons.
     */
    private class ClickHandler implements View.OnClickListener {
        int position;

        public ClickHandler(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.linear_layout_order_summary_main:
                    try {
                        Intent intent = new Intent();
                        // The Order itself travels as an extra under the orderItems key to
                        // OrderSummaryDetailsActivity.
                        intent.putExtra(activity.getString(R.string.orderItems), orderArrayList.get(position));
                        intent.setClass(activity, OrderSummaryDetailsActivity.class);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.imageView_delete:
                    deleteOrder(position);
                    break;

                case R.id.imageView_edit:
                    Intent intent = new Intent();
                    // Sends the same order extra as a row tap, plus an isFromOrderSummary value of
                    // 1, and opens SelectItemsActivity instead.
                    intent.putExtra(activity.getString(R.string.isFromOrderSummary), "1");
                    intent.putExtra(activity.getString(R.string.orderItems), orderArrayList.get(position));
                    intent.setClass(activity, SelectItemsActivity.class);
                    activity.startActivity(intent);
                    break;
            }
        }

    }

    /**
     * Asks for confirmation with no and yes choices; the Runnable handed to Alert.alert carries
     * the deletion steps.
     */
    private void deleteOrder(final int position) {
        try {

            Alert.alert(activity, "", activity.getString(R.string.delete_order),
                    activity.getString(R.string.no),
                    activity.getString(R.string.yes), null, new Runnable() {

                        @Override
                        public void run() {
                            // Without a network, the host activity is cast to OrderSummaryActivity
                            // to show its no-internet alert, so this adapter must be used from
                            // that activity.
                            if (NetworkUtil.checkNetworkStatus(activity)){
                                // An order with a null or empty id is skipped without a message;
                                // otherwise its id becomes the request map sent to the API.
                                if (orderArrayList.get(position).getOrderID() != null && orderArrayList.get(position).getOrderID().length() > 0) {
                                    Map<String, String> request = RetrofitRequest.deleteOrderId(orderArrayList.get(position).getOrderID());
                                    deleteThisOrder(request, position);
                                }
                            }else{
                                ((OrderSummaryActivity) activity).showAlertNoInternet();
                            }

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the delete request asynchronously and updates the list from the callback, so position
     * must still refer to the same order when the response arrives.
     */
    private void deleteThisOrder(Map<String, String> request, final int position) {
        try {
            // The dialog cannot be cancelled by the user, so it covers the screen until common()
            // dismisses it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            Call<CommonResponse> call = ApiClient.getInstance().getApi().deleteOrder(request);
            call.enqueue(new SuperValueRetrofitCallback(activity) {
                @Override
                protected void onResponseSuperValue(Call call, Response response) {
                    try {
                        Log.e("code ", "::::" + response.code());

                        // 5xx server errors
                        if (String.valueOf(response.code()).substring(0, 2).contains("50")) {
                            Toast.makeText(activity, "Something went wrong...", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onResponseSuperValueObject(Call call, Object response) {
                    try {
                        CommonResponse commonResponse = (CommonResponse) response;

                        // success is a string, and true in any letter case counts as success;
                        // anything else shows the server's own message.
                        if (commonResponse.getSuccess().equalsIgnoreCase("true")) {
                            // Removing the order and then calling notifyDataSetChanged rebinds
                            // every row, so the rows after it get handlers with their shifted
                            // positions.
                            orderArrayList.remove(position);
                            notifyDataSetChanged();
                            Toast.makeText(activity, "Order deleted successfully!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, commonResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void common() {
                    progressDialog.dismiss();
                }
            });

        } catch (Exception e) {
            System.out.println(e);
        }
    }

}
