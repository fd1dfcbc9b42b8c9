/*
 * Builds one order from a form: customer, purchase date, items, delivery address, payment mode and
 * reference. Items and the address are picked on other screens. Those choices come back through
 * shared static state: WinonApp's product totals and JSON, and this class's static
 * deliveryAddresses. onResume copies them into the form. The chosen customer's ID lives in
 * preferences under "CustomerID", written by the autocomplete and read by onClick. Saving goes
 * through onClick, then submit(), saveOrder and saveOrderDetails. A successful save and
 * onBackPressed both clear the shared product and address state, so the next order starts empty.
 */
package com.app.winon.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.app.winon.R;
import com.app.winon.adapter.base.CustomerSearchAdapter;
import com.app.winon.alert.Alert;
import com.app.winon.app.WinonApp;
import com.app.winon.bo.Customer;
import com.app.winon.bo.Customers;
import com.app.winon.bo.DeliveryAddresses;
import com.app.winon.network.api.ApiClient;
import com.app.winon.network.api.SuperValueRetrofitCallback;
import com.app.winon.network.request.model.RetrofitRequest;
import com.app.winon.network.response.model.CommonResponse;
import com.app.winon.pref.WinonPref;
import com.app.winon.utility.NetworkUtil;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class OrderRegistrationActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    Button button_save;
    Spinner spinner_categories, spinner_payment;
    EditText editText_select_items, editText_purchase_order_date,
            editText_voucher_no,editText_supplier_ref,editText_buyer_order_no,editText_dispatch_through,editText_destination,
            editText_terms_of_delivery,editText_reference;
    TextInputLayout input_layout_select_item, input_layout_purchase_order_date,input_layout_customer_name,input_layout_voucher_no,input_layout_supplier_ref,
            input_layout_buyers_order_number,input_layout_dispatch_through,input_layout_destination,input_layout_terms_of_delivery,input_layout_reference;
    ProgressDialog progressDialog;
    ProgressBar progressBar;
    /**
     * Being public and static, this can be filled without an intent; onResume copies its address
     * text and ID into the form whenever it is non-null, and onBackPressed sets it back to null.
     */
    public static DeliveryAddresses deliveryAddresses;
    AutoCompleteTextView editText_customer_name;
    ArrayList<Customer>customerArrayList;
    CustomerSearchAdapter customerSearchAdapter;
    /**
     * An empty deliveryID means no address has come back yet, and onClick refuses to save in that
     * case.
     */
    public String deliveryID = "",deliveryAddress="",selectedItemArray="";
    /**
     * Set to 1 when a suggestion is picked, so the setText in onItemClick neither starts another
     * search nor drops the picked customer. The next text change of two or more trimmed
     * characters resets it to 0 instead of searching.
     */
    int suppressSearch = 0;
    /**
     * Holds the date sent to the server in year-month-day form with no zero padding, built in
     * onDateSet; it stays empty until a date is picked.
     */
    String purchaseDate = "";
    /**
     * userType "1" shows the customer name field and makes submit() validate it; any other value,
     * including the "0" default, hides it.
     */
    int count = 0;String userType="0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_registration);
        setToolbar(true, R.drawable.logo_white, true, getString(R.string.order_registration));
        spinner_categories = findViewById(R.id.spinner_categories);
        spinner_payment = findViewById(R.id.spinner_payment);
        button_save = findViewById(R.id.button_save);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        editText_select_items = findViewById(R.id.editText_select_items);
        editText_purchase_order_date = findViewById(R.id.editText_purchase_order_date);
        editText_customer_name = findViewById(R.id.editText_customer_name);
        // The dropdown may filter after one character, but afterTextChanged only requests new
        // suggestions from the server once the trimmed text has two or more characters.
        editText_customer_name.setThreshold(1);
        editText_voucher_no = findViewById(R.id.editText_voucher_no);
        editText_supplier_ref = findViewById(R.id.editText_supplier_ref);
        editText_buyer_order_no = findViewById(R.id.editText_buyer_order_no);
        editText_dispatch_through = findViewById(R.id.editText_dispatch_through);
        editText_destination = findViewById(R.id.editText_destination);
        editText_terms_of_delivery = findViewById(R.id.editText_terms_of_delivery);
        editText_reference = findViewById(R.id.editText_reference);
        input_layout_select_item = findViewById(R.id.input_layout_select_item);
        input_layout_purchase_order_date = findViewById(R.id.input_layout_purchase_order_date);
        input_layout_customer_name = findViewById(R.id.input_layout_customer_name);
        input_layout_voucher_no = findViewById(R.id.input_layout_voucher_no);
        input_layout_supplier_ref = findViewById(R.id.input_layout_supplier_ref);
        input_layout_buyers_order_number = findViewById(R.id.input_layout_buyers_order_number);
        input_layout_dispatch_through = findViewById(R.id.input_layout_dispatch_through);
        input_layout_destination = findViewById(R.id.input_layout_destination);
        input_layout_terms_of_delivery = findViewById(R.id.input_layout_terms_of_delivery);
        input_layout_reference = findViewById(R.id.input_layout_reference);
        // TYPE_NULL keeps the keyboard away, so this field only acts as a trigger for
        // SelectItemsActivity through its click and focus listeners.
        editText_select_items.setInputType(InputType.TYPE_NULL);
        customerArrayList = new ArrayList<>();
        customerSearchAdapter = new CustomerSearchAdapter(this, R.layout.list_item_spinner, customerArrayList);
        editText_customer_name.setAdapter(customerSearchAdapter);
        try {
            WinonApp.getInstance().overrideFonts(this, findViewById(android.R.id.content));
            WinonApp.getInstance().applyTypefaceBold(button_save);
        } catch (Exception e) {
            e.printStackTrace();
        }
        button_save.setOnClickListener(this);
        editText_purchase_order_date.setOnClickListener(this);
        editText_select_items.setOnClickListener(this);
        editText_select_items.clearFocus();
        try {
            // If reading the preference throws, userType keeps its "0" default and the customer
            // field stays in its layout state.
            userType = WinonPref.getInstance().getString(this,"userType","0");
            if (userType.equalsIgnoreCase("1")){
                editText_customer_name.setVisibility(View.VISIBLE);
            }else {
                editText_customer_name.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        editText_customer_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // A name typed rather than picked drops the stored customer, so the order
                    // is not saved for an earlier one.
                    if (suppressSearch==0){
                        WinonPref.getInstance().saveString(OrderRegistrationActivity.this,"CustomerID","");
                    }
                    if (s.toString().trim().length()>=2){
                        // Skip the search once after a suggestion was picked
                        if (suppressSearch==0){
                            // The search is asynchronous; getCustomerDetails replaces
                            // customerArrayList only when the reply has at least one customer.
                            getCustomer(s.toString().trim());
                        }else {
                            suppressSearch = 0;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        editText_customer_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // This must happen before the setText below, because setText runs
                    // afterTextChanged synchronously and would otherwise clear the ID just saved
                    // and start a new search.
                    suppressSearch = 1;
                    // The picked customer's ID is kept in preferences under "CustomerID". onClick
                    // reads it back for saving and for choosing the destination. Editing the name
                    // afterwards clears it.
                    WinonPref.getInstance().saveString(OrderRegistrationActivity.this,"CustomerID",customerArrayList.get(position).getCustomerID());
                    editText_customer_name.setText(customerArrayList.get(position).getCustomerName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        editText_customer_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        editText_purchase_order_date.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    try {
                        selectDate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        editText_select_items.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    try {
                        switchToSelectItemActivity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Destination is also keyboard-less. Focus opens the address picker directly; a click goes
        // through onClick, which first requires a stored CustomerID.
        editText_destination.setInputType(InputType.TYPE_NULL);
        editText_destination.setOnClickListener(this);
        editText_destination.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    selectAddressActivity();
                }
            }
        });

        // These labels are sent to the server verbatim by saveOrder through
        // getSelectedItem().toString(); with two entries the spinner always has a selection.
        List<String> list_pay = new ArrayList<String>();
        list_pay.add("Online");
        list_pay.add("Offline");

        ArrayAdapter<String> dataAdapter_pay = new ArrayAdapter<String>(this,
                R.layout.list_item_spinner, R.id.spinner_text, list_pay);
        dataAdapter_pay.setDropDownViewResource(R.layout.list_item_spinner);
        // attaching data adapter to spinner
        spinner_payment.setAdapter(dataAdapter_pay);
    }

    /**
     * Network status is checked on every qualifying keystroke, so typing offline shows the
     * no-internet alert each time.
     */
    private void getCustomer(String name) {
        try {
            if (NetworkUtil.checkNetworkStatus(this)) {
                Map<String, String> jsonParams = RetrofitRequest.searchCustomer(name, "0");

                getCustomerDetails(jsonParams);
            } else {
                showAlertNoInternet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCustomerDetails(Map<String, String> params) {
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            // The dialog is hidden rather than shown, so typing is not blocked during the search;
            // the inline progress bar marks the request instead, and common() dismisses this
            // dialog and hides the bar.
            progressDialog.hide();
            progressBar.setVisibility(View.VISIBLE);
            Call<Customers> call = ApiClient.getInstance().getApi().SearchCustomer(params);
            call.enqueue(new SuperValueRetrofitCallback(this) {
                @Override
                protected void onResponseSuperValue(Call call, Response response) {
                    try {
                        Log.e("code ", "::::" + response.code());
                        // Only the first two digits of the status code are compared: 503 gives
                        // "50" and a toast, while 404 gives "40" and 200 gives "20", which show
                        // nothing here.
                        String resp = String.valueOf(response.code()).substring(0, 2);
                        if (resp.contains("50")) {
                            Toast.makeText(OrderRegistrationActivity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onResponseSuperValueObject(Call call, Object response) {
                    try {
                        Customers commonResponse = (Customers) response;
                        if (commonResponse.getSuccess().equalsIgnoreCase("true")) {
                            // A null or empty customer list leaves the previous suggestions in
                            // place rather than clearing them.
                            if (commonResponse.getCustomers()!=null&&commonResponse.getCustomers().size()>0){
                                customerArrayList.clear();
                                customerArrayList.addAll(commonResponse.getCustomers());
                                customerSearchAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // On failure the server's message is shown as a toast; the suggestion
                            // list is left unchanged.
                            if (commonResponse.getMessage().equalsIgnoreCase("DATA NOT FOUND")) {
                                Toast.makeText(OrderRegistrationActivity.this, commonResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(OrderRegistrationActivity.this, commonResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void common() {
                    progressBar.setVisibility(View.GONE);
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Asks whether to register the customer; the Runnable passed last opens
     * CustomerRegistrationActivity.
     */
    private void showAlertWithRedirectRegistration() {
        try {
            Alert.alert(this,"","Customer name not found! Do you want to register Customer?","No","Yes",null, new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent();
                        intent.setClass(OrderRegistrationActivity.this, CustomerRegistrationActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        try {
            // monthOfYear is zero-based, hence the +1: picking month index 0, day 5 gives
            // "<year>-1-5" here, while the field below shows "5-Jan-<year>" under an English
            // default locale.
            purchaseDate = year + "-" + String.valueOf(monthOfYear + 1) + "-"+dayOfMonth;
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, monthOfYear, dayOfMonth);
            // The short month name follows the device locale; only purchaseDate, not this display
            // text, is sent with the order.
            String month = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
            String date = dayOfMonth + "-" + month + "-" + year;
            editText_purchase_order_date.setText(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Both preferences are read on every click, even for clicks that do not use them.
            String customerID = WinonPref.getInstance().getString(this, "CustomerID", "");
            String userId = WinonPref.getInstance().getString(this, "userID", "");
            switch (v.getId()) {
                // Save checks run in this order and stop at the first failure: network, form
                // validation, delivery address, at least one product, then a stored customer ID. A
                // missing ID offers customer registration instead of saving.
                case R.id.button_save:
                    if (NetworkUtil.checkNetworkStatus(this)) {
                        if (submit()) {
                            if (deliveryID.equals("")){
                                Toast.makeText(this, "Please select delivery address", Toast.LENGTH_SHORT).show();
                            }else {
                                // total_products is the shared item count; 0 means no products
                                // have been chosen on the item screen.
                                if (WinonApp.total_products==0){
                                    Toast.makeText(this, "Please select products", Toast.LENGTH_SHORT).show();
                                }else {
                                    if (customerID.length()>0){
                                        saveOrder(customerID,userId);
                                    }else {
                                        showAlertWithRedirectRegistration();
                                    }
                                }
                            }
                        }
                    } else {
                        showAlertNoInternet();
                    }
                    break;
                case R.id.editText_select_items:
                    switchToSelectItemActivity();
                    break;
                case R.id.editText_purchase_order_date:
                    selectDate();
                    break;
                case R.id.editText_destination:
                    // The address picker opens only once a customer has been chosen, since the
                    // address list is tied to a customer.
                    if (customerID.length()>0){
                        selectAddressActivity();
                    }else {
                        Toast.makeText(this, "Please enter customer name", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveOrder(String customerID,String userId) {
        if (NetworkUtil.checkNetworkStatus(this)) {
            // From this screen only the purchase date, payment label, trimmed reference, delivery
            // ID and user ID are taken. The products go as the JSON string held in WinonApp.
            Map<String, String> jsonParams = RetrofitRequest.SaveOrder(customerID,  purchaseDate, "", "","","",spinner_payment.getSelectedItem().toString(),editText_reference.getText().toString().trim(),
                    deliveryID,"",userId, WinonApp.selectedProductJsonString);

            saveOrderDetails(jsonParams);
        } else {
            showAlertNoInternet();
        }
    }
    private void saveOrderDetails(Map<String, String> params) {
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            // Unlike the customer search, the save shows a non-cancelable dialog, blocking input
            // until common() dismisses it.
            progressDialog.show();
            progressBar.setVisibility(View.VISIBLE);
            Call<CommonResponse> call = ApiClient.getInstance().getApi().SaveOrder(params);
            call.enqueue(new SuperValueRetrofitCallback(this) {
                @Override
                protected void onResponseSuperValue(Call call, Response response) {
                    try {
                        Log.e("code ", "::::" + response.code());
                        String resp = String.valueOf(response.code()).substring(0, 2);
                        if (resp.contains("50")) {
                            Toast.makeText(OrderRegistrationActivity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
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
                            Toast.makeText(OrderRegistrationActivity.this, "Order placed successfully!", Toast.LENGTH_SHORT).show();
                            // The shared product state is cleared before leaving; onBackPressed
                            // then clears it again along with the address and, for userType "1",
                            // the stored customer.
                            WinonApp.selectedProductJsonString = "";
                            WinonApp.total_products = 0;
                            WinonApp.total_qty = 0;
                            onBackPressed();
                        } else {
                            // "DATA NOT FOUND" from the save call is treated as an unknown
                            // customer and leads to the registration offer.
                            if (commonResponse.getMessage().equalsIgnoreCase("DATA NOT FOUND")) {
                                showAlertWithRedirectRegistration();
                            } else {
                                Toast.makeText(OrderRegistrationActivity.this, commonResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void common() {
                    progressBar.setVisibility(View.GONE);
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    private void selectDate() {
        // The picker always opens on today's date, not on a date chosen earlier.
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                OrderRegistrationActivity.this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH), // Initial month selection
                now.get(Calendar.DAY_OF_MONTH) // Initial day selection
        );
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Log.e("selected items:",""+ WinonApp.selectedProductJsonString);
            if (deliveryAddresses != null) {
                editText_destination.setText(deliveryAddresses.getAddress());
                deliveryID = deliveryAddresses.getDeliveryAddressID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (WinonApp.total_products!=0){
                // With total_products 3 and total_price "250" the field reads "3 Items selected,
                // Total price is:250"; this non-empty text is what lets the items field pass
                // validation in submit().
                editText_select_items.setText(WinonApp.total_products+" Items selected, Total price is:"+WinonApp.total_price);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void switchToSelectItemActivity() {
        try {
            Intent intent = new Intent();
            if (WinonApp.total_products!=0){
                // The extra is added only when products are already chosen; otherwise
                // SelectItemsActivity starts with no extra.
                intent.putExtra(getString(R.string.oldCategories), "1");
            }
            intent.setClass(this, SelectItemsActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
   private  void selectAddressActivity(){
       Intent intent = new Intent();
       intent.setClass(this, SelectAddressActivity.class);
       startActivity(intent);
   }
    /**
     * The && chain short-circuits, so validation stops at the first failing field. The customer
     * name is checked only for userType "1", because the left side is true for everyone else.
     */
    private boolean submit() {

        return WinonApp.getInstance().validateEditText(this, editText_select_items, input_layout_select_item, getString(R.string.error_select_items)) &&
                WinonApp.getInstance().validateEditText(this, editText_purchase_order_date, input_layout_purchase_order_date, getString(R.string.error_purchase_order_date)) &&
                (!userType.equalsIgnoreCase("1")||WinonApp.getInstance().validateEditText(this, editText_customer_name, input_layout_customer_name, getString(R.string.error_customer_name))) &&
                        WinonApp.getInstance().validateEditText(this, editText_destination, input_layout_destination, getString(R.string.error_destination));

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs first, and the shared state is cleared afterwards. It also
        // runs after a successful save, via onBackPressed() in the save callback.
        super.onBackPressed();
        try {
            deliveryAddresses = null;
            WinonApp.selectedProductJsonString = "";
            WinonApp.total_products = 0;
            WinonApp.total_qty = 0;WinonApp.total_price="";
            // A salesperson's picked customer goes with the screen, so that customer
            // registration does not save over that customer later.
            if (userType.equalsIgnoreCase("1")){
                WinonPref.getInstance().saveString(this,"CustomerID","");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
