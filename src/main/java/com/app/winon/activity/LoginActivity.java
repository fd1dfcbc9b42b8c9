/*
 * A press of the login button first checks connectivity, then validates both fields, then posts
 * the credentials through the shared Retrofit client while a blocking progress dialog is shown.
 * The reply is handled in an anonymous callback. When Success is true, the four identity values go
 * into preferences and the dashboard replaces this screen. Otherwise the server's message, or a
 * generic text for some server errors, is toasted.
 */
package com.app.winon.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.app.winon.R;
import com.app.winon.app.WinonApp;
import com.app.winon.network.api.ApiClient;
import com.app.winon.network.api.SuperValueRetrofitCallback;
import com.app.winon.network.request.model.RetrofitRequest;
import com.app.winon.network.response.model.LoginData;
import com.app.winon.pref.WinonPref;
import com.app.winon.utility.NetworkUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The launcher. A successful login stores the user's identity, which every other screen reads,
 * and opens the dashboard.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    EditText editText_login_id, editText_password;
    TextInputLayout input_layout_login_id, input_layout_password;
    Button button_login;
    /**
     * Created anew for each login attempt and dismissed in the callback's common hook, not in
     * either response branch.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setToolbar(true, R.drawable.logo_white, false, getString(R.string.login));

        editText_login_id = findViewById(R.id.editText_login_id);
        editText_password = findViewById(R.id.editText_password);
        input_layout_login_id = findViewById(R.id.input_layout_login_id);
        input_layout_password = findViewById(R.id.input_layout_password);
        button_login = findViewById(R.id.button_login);
        button_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Connectivity is checked before validation, so when offline only the no-internet alert
        // appears and no field errors are set.
        if (NetworkUtil.checkNetworkStatus(this)) {
            // The && stops at the first failing check, so a rejected login id is flagged without
            // the password being validated at all.
            if (WinonApp.getInstance().validateEditText(this, editText_login_id, input_layout_login_id, getString(R.string.error_login_id))
                    && WinonApp.getInstance().validateEditText(this, editText_password, input_layout_password, getString(R.string.error_password))) {
                // The login id is trimmed but the password is sent exactly as typed, spaces
                // included.
                login(RetrofitRequest.getLoginUser(editText_login_id.getText().toString().trim(), editText_password.getText().toString()));
            }
        } else {
            showAlertNoInternet();
        }
    }

    private void login(Map<String, String> request) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the user cannot dismiss it and press login again while a request is
        // pending.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        Call<LoginData> call = ApiClient.getInstance().getApi().getLoginUser(request);
        call.enqueue(new SuperValueRetrofitCallback(this) {
            @Override
            protected void common() {
                progressDialog.dismiss();
            }

            @Override
            protected void onResponseSuperValueObject(Call call, Object o) {
                LoginData loginData = (LoginData) o;
                // Success arrives as text, so "true" in any letter case counts as a successful
                // login.
                if (loginData.getSuccess().equalsIgnoreCase("true")) {
                    // These literal keys match the PreferenceKey names that Utility reads the user
                    // and customer ids by, so both sides must stay in step.
                    WinonPref.getInstance().saveString(LoginActivity.this, "userID", loginData.getUserID());
                    WinonPref.getInstance().saveString(LoginActivity.this, "userType", loginData.getUserType());
                    WinonPref.getInstance().saveString(LoginActivity.this, "userName", loginData.getUserName());
                    WinonPref.getInstance().saveString(LoginActivity.this, "CustomerID", loginData.getCustomerID());
                    startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                    // Finishing keeps the login screen off the back stack, so Back from the
                    // dashboard does not return here.
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, loginData.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onResponseSuperValue(Call call, Response response) {
                // Takes the first two digits of the status code: 500 or 503 gives "50" and shows
                // the toast, while 404 gives "40" and shows nothing.
                if (String.valueOf(response.code()).substring(0, 2).contains("50")) {
                    Toast.makeText(LoginActivity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
