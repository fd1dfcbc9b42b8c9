/*
 * Lists the delivery addresses of the customer whose CustomerID is stored in preferences, and lets
 * the user pick, add, edit or delete one. Every onResume refetches the list from the server, so
 * addresses added or edited in AddAddressActivity show up on return, and a successful delete
 * triggers the same refetch. addressArrayList is shared state: the fetch replaces it together with
 * the adapter, and the edit, delete and item-tap handlers index into it by position. Tapping a row
 * marks it as the only checked address and stores it in the static
 * OrderRegistrationActivity.deliveryAddresses field.
 */
package com.app.winon.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.winon.R;
import com.app.winon.adapter.base.AddressAdapter;
import com.app.winon.alert.Alert;
import com.app.winon.bo.Address;
import com.app.winon.bo.DeliveryAddresses;
import com.app.winon.network.api.ApiClient;
import com.app.winon.network.api.SuperValueRetrofitCallback;
import com.app.winon.network.request.model.RetrofitRequest;
import com.app.winon.network.response.model.CommonResponse;
import com.app.winon.pref.WinonPref;
import com.app.winon.utility.NetworkUtil;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SelectAddressActivity extends BaseActivity implements View.OnClickListener, AddressAdapter.customButtonListener, AdapterView.OnItemClickListener {

    RelativeLayout relative_top_add;
    ListView listView_address;
    /**
     * Backs the adapter and is replaced on each successful fetch; positions from the list view and
     * from view tags index into it.
     */
    ArrayList<DeliveryAddresses> addressArrayList;
    ProgressDialog progressDialog;
    AddressAdapter addressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        setToolbar(true, R.drawable.logo_white, true, getString(R.string.select_address));
        relative_top_add = findViewById(R.id.relative_top_add);
        listView_address = findViewById(R.id.listView_address);
        if (listView_address != null)
            listView_address.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        relative_top_add.setOnClickListener(this);

        // Starts with an empty list and adapter so the view is bound before the first fetch
        // answers; the item-click listener is set once on the ListView and stays in place when
        // later fetches swap the adapter.
        addressArrayList = new ArrayList<>();
        addressAdapter = new AddressAdapter(this, addressArrayList);
        addressAdapter.customButtonListener(this);
        listView_address.setAdapter(addressAdapter);
        listView_address.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every resume, including the return from AddAddressActivity, so the list
            // reflects changes made on the server.
            getAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAddress() {
        try {
            if (NetworkUtil.checkNetworkStatus(this)) {
                // The customer ID comes from preferences, with an empty string if none is stored.
                Map<String, String> request = RetrofitRequest.getAddress(WinonPref.getInstance().getString(this, "CustomerID", ""));
                getAddressDetails(request);
            } else {
                showAlertNoInternet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAddressDetails(Map<String, String> request) {
        try {
            // Each request builds a new non-cancelable dialog into this field. Its own common()
            // dismisses it, even if a later resume replaced the field.
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            final ProgressDialog dialog = progressDialog;
            Call<Address> call = ApiClient.getInstance().getApi().getDeliveryAddress(request);
            call.enqueue(new SuperValueRetrofitCallback(this) {
                @Override
                protected void onResponseSuperValue(Call call, Response response) {
                    try {
                        Log.e("code ", "::::" + response.code());
                        // Takes the first two digits of the status code: 503 gives "50" and is
                        // handled, while 404 gives "40" and 510 gives "51", so only 500 to 509
                        // toast and close the screen.
                        if (String.valueOf(response.code()).substring(0, 2).contains("50")) {
                            Toast.makeText(SelectAddressActivity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onResponseSuperValueObject(Call call, Object response) {
                    try {
                        // The parsed body is cast to Address; a wrong type or a null success flag
                        // throws and is only logged.
                        Address commonResponse = (Address) response;
                        if (commonResponse.getSuccess().equalsIgnoreCase("true")) {
                            // A fresh list and adapter replace the old ones, so the field and the
                            // adapter hold the same list that later click handlers index.
                            addressArrayList = new ArrayList<>();
                            addressArrayList.clear();
                            addressArrayList.addAll(commonResponse.getDeliveryAddresses());
                            addressAdapter = new AddressAdapter(SelectAddressActivity.this, addressArrayList);
                            // The new adapter needs the button listener set again, as it was only
                            // set on the instance it replaces.
                            addressAdapter.customButtonListener(SelectAddressActivity.this);
                            listView_address.setAdapter(addressAdapter);
                        } else {
                            Toast.makeText(SelectAddressActivity.this, commonResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void common() {
                    // Dismisses the dialog that this request showed.
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // Opens AddAddressActivity with no address extra, unlike the edit path, which
                // passes the address to change.
                case R.id.relative_top_add:
                    Intent intent = new Intent();
                    intent.setClass(SelectAddressActivity.this, AddAddressActivity.class);
                    startActivity(intent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onButtonClickListner(int posTag, final View view) {
        Log.e("posTag", ":" + posTag + " " + view.getTag());
        switch (view.getId()) {
            case R.id.imageView_edit:
                Intent intent = new Intent();
                intent.setClass(SelectAddressActivity.this, AddAddressActivity.class);
                // The clicked view's tag is cast to Integer and used as the index into
                // addressArrayList to pick the address passed for editing.
                intent.putExtra(getString(R.string.address_details), addressArrayList.get((Integer) view.getTag()));
                startActivity(intent);
                break;
            case R.id.imageView_delete:
                // Deletion runs from the Runnable given to the confirmation alert, which reads the
                // view's tag only when it runs.
                Alert.alert(this, "Alert", "Are you sure you want to delete this address?", "cancel", "Ok", null, new Runnable() {
                    @Override
                    public void run() {
                        callDelete(addressArrayList.get((Integer) view.getTag()).getDeliveryAddressID(), (int) view.getTag());
                    }
                });
                break;
        }
    }

    private void callDelete(String deliveryAddressID, Integer position) {
        try {
            if (NetworkUtil.checkNetworkStatus(this)) {
                // The request carries only the delivery address ID.
                Map<String, String> request = RetrofitRequest.DeleteDeliveryAddress(deliveryAddressID);
                deleteAddress(request, position);
            } else {
                showAlertNoInternet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteAddress(Map<String, String> request, final Integer position) {
        try {
            // Same per-request non-cancelable dialog pattern as getAddressDetails.
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            final ProgressDialog dialog = progressDialog;
            Call<CommonResponse> call = ApiClient.getInstance().getApi().DeleteDeliveryAddress(request);
            call.enqueue(new SuperValueRetrofitCallback(this) {
                @Override
                protected void onResponseSuperValue(Call call, Response response) {
                    try {
                        Log.e("code ", "::::" + response.code());
                        // Same two-digit check as the fetch: a status from 500 to 509 toasts and
                        // closes the screen.
                        if (String.valueOf(response.code()).substring(0, 2).contains("50")) {
                            Toast.makeText(SelectAddressActivity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onResponseSuperValueObject(Call call, Object response) {
                    try {
                        CommonResponse commonResponse = (CommonResponse) response;
                        if (commonResponse.getSuccess().equalsIgnoreCase("true")) {
                            Toast.makeText(SelectAddressActivity.this, "Address deleted successfully", Toast.LENGTH_SHORT).show();
                            // Refetches the whole list from the server rather than removing the
                            // row locally, so positions come from the new list.
                            getAddress();
                        } else {
                            Toast.makeText(SelectAddressActivity.this, commonResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void common() {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        try {
            Log.e("position", "dsffsd:" + position);
            CheckedTextView checkedTextView = view.findViewById(R.id.text_address_item);
            // Clears every checked flag before setting the tapped one, so at most one address is
            // checked; notifyDataSetChanged then redraws the rows.
            for (int i = 0; i < addressArrayList.size(); i++) {
                addressArrayList.get(i).setChecked(false);
            }
            addressArrayList.get(position).setChecked(true);
            addressAdapter.notifyDataSetChanged();
            // Stores the chosen address in a static field of OrderRegistrationActivity, where it
            // stays after this screen closes.
            OrderRegistrationActivity.deliveryAddresses = addressArrayList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
