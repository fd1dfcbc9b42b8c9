/*
 * Collects a new customer's company, contact, account and bank details and registers the customer
 * with the server. A second request then stores the customer's first delivery address. onClick
 * validates with submit(), derives a password from the first contact's name and mobile, and calls
 * saveCustomerData(). On success the server's message is saved as the CustomerID preference, and
 * saveAddress() reads it back to send the address typed in this form under the title "Address 1".
 * When that second call succeeds, CustomerID is reset to "0" and the screen closes. Focusing or
 * tapping the delivery address field opens SelectAddressActivity instead.
 */
package com.app.winon.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.winon.R;
import com.app.winon.app.WinonApp;
import com.app.winon.network.api.ApiClient;
import com.app.winon.network.api.SuperValueRetrofitCallback;
import com.app.winon.network.request.model.RetrofitRequest;
import com.app.winon.network.response.model.CommonResponse;
import com.app.winon.pref.WinonPref;
import com.app.winon.utility.NetworkUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CustomerRegistrationActivity extends BaseActivity implements View.OnClickListener {

    TextView textView_static_purchase_contact, textView_static_fill_form, textView_static_account,
            textView_contact_1, textView_contact_2;
    Button button_save;

    /**
     * editText_address is not part of the customer request; it is sent later by saveAddress().
     * editText_deliver_address is never read as text here; it only opens SelectAddressActivity.
     */
    EditText editText_name, editText_address, editText_email, editText_website, editText_landline,
            editText_name1, editText_mobile1, editText_name2, editText_mobile2, editText_name_account,
            editText_mobile_account, editText_pan_account, editText_vat_account, editText_bank_account,
            editText_bank_details, editText_deliver_address, editText_bank_account_ifsc;

    TextInputLayout input_layout_name, input_layout_address, input_layout_email, input_layout_website,
            input_layout_landline, input_layout_name1, input_layout_mobile1, input_layout_name2,
            input_layout_mobile2, input_layout_name_account, input_layout_mobile_account, input_layout_pan_account,
            input_layout_vat_account, input_layout_bank_account, input_layout_bank_details, input_layout_delivery_address,
            input_layout_bank_account_ifsc;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_registration);
        setToolbar(true, R.drawable.logo_white, true, getString(R.string.customer_registration));

        WinonApp.getInstance().overrideFonts(this, findViewById(android.R.id.content));

        textView_static_purchase_contact = findViewById(R.id.textView_static_purchase_contact);
        textView_static_fill_form = findViewById(R.id.textView_static_fill_form);
        textView_static_account = findViewById(R.id.textView_static_account);

        textView_contact_1 = findViewById(R.id.textView_contact_1);
        textView_contact_2 = findViewById(R.id.textView_contact_2);

        button_save = findViewById(R.id.button_save);

        editText_name = findViewById(R.id.editText_name);
        editText_address = findViewById(R.id.editText_address);
        editText_email = findViewById(R.id.editText_email);
        editText_website = findViewById(R.id.editText_website);
        editText_landline = findViewById(R.id.editText_landline);

        editText_name1 = findViewById(R.id.editText_name1);
        editText_mobile1 = findViewById(R.id.editText_mobile1);

        editText_name2 = findViewById(R.id.editText_name2);
        editText_mobile2 = findViewById(R.id.editText_mobile2);

        editText_name_account = findViewById(R.id.editText_name_account);
        editText_mobile_account = findViewById(R.id.editText_mobile_account);

        editText_pan_account = findViewById(R.id.editText_pan_account);
        editText_vat_account = findViewById(R.id.editText_vat_account);

        editText_bank_account = findViewById(R.id.editText_bank_account);
        editText_bank_details = findViewById(R.id.editText_bank_details);
        editText_deliver_address = findViewById(R.id.editText_deliver_address);

        editText_bank_account_ifsc = findViewById(R.id.editText_bank_account_ifsc);

        input_layout_name = findViewById(R.id.input_layout_name);
        input_layout_address = findViewById(R.id.input_layout_address);
        input_layout_email = findViewById(R.id.input_layout_email);
        input_layout_website = findViewById(R.id.input_layout_website);
        input_layout_landline = findViewById(R.id.input_layout_landline);

        input_layout_name1 = findViewById(R.id.input_layout_name1);
        input_layout_mobile1 = findViewById(R.id.input_layout_mobile1);

        input_layout_name2 = findViewById(R.id.input_layout_name2);
        input_layout_mobile2 = findViewById(R.id.input_layout_mobile2);

        input_layout_name_account = findViewById(R.id.input_layout_name_account);
        input_layout_mobile_account = findViewById(R.id.input_layout_mobile_account);

        input_layout_pan_account = findViewById(R.id.input_layout_pan_account);
        input_layout_vat_account = findViewById(R.id.input_layout_vat_account);

        input_layout_bank_account = findViewById(R.id.input_layout_bank_account);
        input_layout_bank_details = findViewById(R.id.input_layout_bank_details);
        input_layout_bank_account_ifsc = findViewById(R.id.input_layout_bank_account_ifsc);
        input_layout_delivery_address = findViewById(R.id.input_layout_delivery_address);

        // The typeface calls are wrapped, so a font failure only prints its stack trace and does
        // not stop onCreate before the listeners are attached below.
        try {
            WinonApp.getInstance().overrideFonts(this, findViewById(android.R.id.content));
            WinonApp.getInstance().applyTypefaceBold(textView_static_fill_form);
            WinonApp.getInstance().applyTypefaceBold(textView_contact_1);
            WinonApp.getInstance().applyTypefaceBold(textView_contact_2);
            WinonApp.getInstance().applyTypefaceBold(textView_static_purchase_contact);
            WinonApp.getInstance().applyTypefaceBold(textView_static_account);
            WinonApp.getInstance().applyTypefaceBold(button_save);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // button_save is used without a null check, so the layout must contain it; the listeners
        // below likewise assume their views exist.
        button_save.setOnClickListener(this);
        // On a touch screen the first tap on an unfocused EditText gives it focus rather than a
        // click, so focus opens the picker. The click listener set next covers taps while the
        // field already has focus.
        editText_deliver_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    selectAddressActivity();
                }
            }
        });

        editText_deliver_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.button_save:
                    // Falls back to "0" when nothing is stored. After a completed registration
                    // saveAddressData stores "0" here again, so the next registration also starts
                    // from "0".
                    String customerID = WinonPref.getInstance().getString(this, "CustomerID", "0");
                    if (NetworkUtil.checkNetworkStatus(this)) {
                        if (submit()) {
                            // Password: first word of the contact name followed by the last four digits of the mobile number
                            String pwd = "";
                            try {
                                // Cuts at the first space: "Sales Team" with mobile "9123456780"
                                // gives "Sales" plus "6780", that is "Sales6780". A name starting
                                // with a space yields an empty first word. A mobile shorter than
                                // four characters makes substring throw, leaving pwd as just the
                                // name part.
                                if (editText_name1.getText().toString().contains(" ")) {
                                    pwd = editText_name1.getText().toString().substring(0, editText_name1.getText().toString().indexOf(" "));
                                    pwd.trim();
                                } else {
                                    pwd = editText_name1.getText().toString();
                                }
                                pwd += editText_mobile1.getText().toString().substring(editText_mobile1.getText().toString().length() - 4);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The customer request carries no address; that is sent separately by
                            // saveAddress() once the server returns the new customer ID. userID
                            // falls back to "1" here, unlike the empty default used in
                            // saveAddress().
                            Map<String, String> request = RetrofitRequest.saveCustomerData(customerID,
                                    editText_name.getText().toString(),
                                    editText_email.getText().toString(),
                                    editText_website.getText().toString(),
                                    editText_landline.getText().toString(),
                                    editText_name1.getText().toString(),
                                    editText_mobile1.getText().toString(),
                                    editText_name2.getText().toString(),
                                    editText_mobile2.getText().toString(),
                                    editText_name_account.getText().toString(),
                                    editText_mobile_account.getText().toString(),
                                    editText_pan_account.getText().toString(),
                                    editText_vat_account.getText().toString(),
                                    editText_bank_account.getText().toString(),
                                    editText_bank_details.getText().toString(),
                                    WinonPref.getInstance().getString(this, "userID", "1"),
                                    pwd);
                            saveCustomerData(request);
                        }
                    } else {
                        showAlertNoInternet();
                    }
                    break;

                case R.id.editText_deliver_address:
                    selectAddressActivity();
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Started with startActivity rather than for a result, so this screen receives no value back
     * from the picker.
     */
    private void selectAddressActivity() {
        Intent intent = new Intent();
        intent.setClass(this, SelectAddressActivity.class);
        startActivity(intent);
    }


    private void saveCustomerData(Map<String, String> request) {
        try {
            // Non-cancelable, so the form stays blocked until common() dismisses it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            Call<CommonResponse> call = ApiClient.getInstance().getApi().saveCustomer(request);
            call.enqueue(new SuperValueRetrofitCallback(this) {
                @Override
                protected void common() {
                    progressDialog.dismiss();
                }

                @Override
                protected void onResponseSuperValueObject(Call call, Object o) {
                    try {
                        CommonResponse commonResponse = (CommonResponse) o;
                        if (commonResponse.getSuccess().equalsIgnoreCase("true")) {
                            // The message field is treated as the new customer's ID, not as
                            // display text. It goes into preferences because saveAddress() reads
                            // CustomerID from there rather than taking it as an argument. A failed
                            // save shows the message and leaves CustomerID untouched.
                            WinonPref.getInstance().saveString(CustomerRegistrationActivity.this, "CustomerID",
                                    commonResponse.getMessage());
                            saveAddress();
                        } else {
                            Toast.makeText(CustomerRegistrationActivity.this, commonResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onResponseSuperValue(Call call, Response response) {
                    try {
                        Log.e("code ", "::::" + response.code());
                        // Only the first two digits of the status matter. 500 to 509 give "50",
                        // show an error and close the screen; 404 or 512 leave it open with no
                        // message.
                        if (String.valueOf(response.code()).substring(0, 2).contains("50")) {
                            Toast.makeText(CustomerRegistrationActivity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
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

    /**
     * Called only from the registration success callback, after CustomerID has been updated. It
     * runs submit() again, and if validation now fails, the customer stays registered but no
     * address request is sent. The address is always new (ID "0"), titled "Address 1", with an
     * empty pincode.
     */
    private void saveAddress() {
        try {
            String customerID = WinonPref.getInstance().getString(this, "CustomerID", "");
            String userID = WinonPref.getInstance().getString(this, "userID", "");

            if (NetworkUtil.checkNetworkStatus(this)) {
                if (submit()) {
                    Map<String, String> request = RetrofitRequest.addAddress(customerID,
                            String.valueOf(0),
                            "Address 1",
                            editText_address.getText().toString().trim(), userID,
                            "");
                    saveAddressData(request);
                }
            } else {
                showAlertNoInternet();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveAddressData(Map<String, String> request) {
        try {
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
                        if (commonResponse.getSuccess().equalsIgnoreCase("true")) {
                            Toast.makeText(CustomerRegistrationActivity.this, "Successfully registered customer", Toast.LENGTH_SHORT).show();
                            // Resetting CustomerID to "0" once the address is saved means the next
                            // registration sends "0" again rather than the ID just created.
                            WinonPref.getInstance().saveString(CustomerRegistrationActivity.this, "CustomerID",
                                    "0");
                            onBackPressed();
                        } else {
                            // If the address call fails, the customer is already registered and
                            // CustomerID still holds its ID. The screen stays open showing the
                            // server's message.
                            Toast.makeText(CustomerRegistrationActivity.this, commonResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onResponseSuperValue(Call call, Response response) {
                    try {
                        Log.e("code ", "::::" + response.code());
                        if (String.valueOf(response.code()).substring(0, 2).contains("50")) {
                            Toast.makeText(CustomerRegistrationActivity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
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

    /**
     * Checks name, address, email, first contact name and first mobile in that order, stopping at
     * the first failure so only that field shows an error. Website, landline, second contact,
     * account, PAN, VAT and bank fields are not checked and may be sent empty.
     */
    private boolean submit() {
        if (!WinonApp.getInstance().validateEditText(this, editText_name, input_layout_name, getString(R.string.error_name))) {
            return false;
        }

        if (!WinonApp.getInstance().validateEditText(this, editText_address, input_layout_address, getString(R.string.error_address))) {
            return false;
        }

        if (!WinonApp.getInstance().validateEmail(this, editText_email, input_layout_email, getString(R.string.error_email), getString(R.string.error_valid_email))) {
            return false;
        }

        if (!WinonApp.getInstance().validateEditText(this, editText_name1, input_layout_name1, getString(R.string.error_name1))) {
            return false;
        }

        if (!WinonApp.getInstance().validateContact(this, editText_mobile1, input_layout_mobile1, getString(R.string.error_mobile1), getString(R.string.error_valid_mobile1))) {
            return false;
        }

        return true;
    }

}
