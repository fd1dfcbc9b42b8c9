/*
 * Shows a form for a delivery address's title, address text and pincode. It adds a new address, or
 * edits one when an address is passed in the launching intent. onCreate binds the views and, when
 * editing, loads the address ID and prefills the title and address. onClick checks the network and
 * runs submit() for field validation. It then builds a request from the stored customer and user
 * IDs plus the trimmed fields and hands it to saveAddress(). saveAddress() blocks the screen with
 * a progress dialog, posts the request, and closes the activity on success or on a 50x response.
 */
package com.app.winon.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.app.winon.R;
import com.app.winon.app.WinonApp;
import com.app.winon.bo.DeliveryAddresses;
import com.app.winon.network.api.ApiClient;
import com.app.winon.network.api.SuperValueRetrofitCallback;
import com.app.winon.network.request.model.RetrofitRequest;
import com.app.winon.network.response.model.CommonResponse;
import com.app.winon.pref.WinonPref;
import com.app.winon.utility.NetworkUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    EditText editText_pincode, editText_address, editText_title;
    TextInputLayout input_layout_address, input_layout_title, input_layout_pincode;
    Button button_save;

    DeliveryAddresses deliveryAddresses;
    /**
     * Zero marks a new address; any other value is the ID of the address being edited. It is sent
     * to the server and also picks the success message, so it must be set before the save button
     * is tapped.
     */
    int deliveryAddressID = 0;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        setToolbar(true, R.drawable.logo_white, true, getString(R.string.add_address));

        editText_pincode = findViewById(R.id.editText_pincode);
        editText_address = findViewById(R.id.editText_address);
        editText_title = findViewById(R.id.editText_title);

        input_layout_address = findViewById(R.id.input_layout_address);
        input_layout_title = findViewById(R.id.input_layout_title);
        input_layout_pincode = findViewById(R.id.input_layout_pincode);

        button_save = findViewById(R.id.button_save);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // The extras key comes from a string resource, so callers must put the parcelable
            // under that same resource string for edit mode to start.
            if (bundle.containsKey(getString(R.string.address_details))) {
                try {
                    deliveryAddresses = bundle.getParcelable(getString(R.string.address_details));
                    if (deliveryAddresses != null) {
                        // If the stored ID does not parse as an integer, the exception also skips
                        // the prefill and the ID stays 0, so saving then creates a new address
                        // instead of updating.
                        deliveryAddressID = Integer.parseInt(deliveryAddresses.getDeliveryAddressID());
                        editText_title.setText(deliveryAddresses.getTitle());
                        editText_address.setText(deliveryAddresses.getAddress());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        if (button_save != null) {
            button_save.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.button_save:
                    try {
                        // Both IDs fall back to an empty string when nothing is stored under those
                        // preference keys, and they are sent as they are.
                        String customerID = WinonPref.getInstance().getString(this, "CustomerID", "");
                        String userID = WinonPref.getInstance().getString(this, "userID", "");

                        if (NetworkUtil.checkNetworkStatus(this)) {
                            // Validation runs before anything is built or sent, so a failed field
                            // check shows its error on the layout and nothing is posted.
                            if (submit()) {

                                Map<String, String> request = RetrofitRequest.addAddress(customerID,
                                        String.valueOf(deliveryAddressID),
                                        editText_title.getText().toString().trim(),
                                        editText_address.getText().toString().trim(), userID,
                                        editText_pincode.getText().toString().trim());
                                saveAddress(request);

                            }
                        } else {
                            showAlertNoInternet();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveAddress(Map<String, String> request) {
        try {
            // The dialog cannot be cancelled by the user, so the screen stays blocked until
            // common() dismisses it; nothing else here dismisses it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            Call<CommonResponse> call = ApiClient.getInstance().getApi().SaveDeliveryAddress(request);
            call.enqueue(new SuperValueRetrofitCallback(this) {
                @Override
                protected void common() {
                    progressDialog.dismiss();
                }

                @Override
                protected void onResponseSuperValueObject(Call call, Object o) {
                    try {
                        CommonResponse commonResponse = (CommonResponse) o;
                        // Success is a string flag compared without case, so "TRUE" and "true"
                        // both count. Any other value shows the server's message and keeps the
                        // form open for another try.
                        if (commonResponse.getSuccess().equalsIgnoreCase("true")) {
                            if (deliveryAddressID == 0) {
                                Toast.makeText(AddAddressActivity.this, "Successfully added address", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AddAddressActivity.this, "Successfully updated address", Toast.LENGTH_SHORT).show();
                            }

                            // Neither this activity nor BaseActivity overrides back handling, so
                            // this ends the screen and returns to the caller.
                            onBackPressed();
                        } else {
                            Toast.makeText(AddAddressActivity.this, commonResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onResponseSuperValue(Call call, Response response) {
                    try {
                        Log.e("code ", "::::" + response.code());
                        // Only the first two digits of the status are checked. 500 gives "50" and
                        // closes the screen, while 404 gives "40" and 512 gives "51", which leave
                        // the form open with no message.
                        if (String.valueOf(response.code()).substring(0, 2).contains("50")) {
                            Toast.makeText(AddAddressActivity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception ignored) {

            System.out.println(ignored);
        }

    }


    private boolean submit() {

        // Checks run title, address, then pincode and stop at the first failure, so only one field
        // shows an error per tap.
        if (!WinonApp.getInstance().validateEditText(this, editText_title, input_layout_title, getString(R.string.error_title))) {
            return false;
        }
        if (!WinonApp.getInstance().validateEditText(this, editText_address, input_layout_address, getString(R.string.error_address))) {
            return false;
        }

        if (!WinonApp.getInstance().validateEditTextPincode(this, editText_pincode, input_layout_pincode, getString(R.string.error_pincode), getString(R.string.error_pincode_valid))) {
            return false;
        }

        return true;
    }

}
