/*
 * Home screen after login. It shows three buttons that share one click listener, and a press
 * starts the order registration, order summary or customer registration screen. The dashboard is
 * not finished when it starts another screen, so Back from any of those screens returns here.
 */
package com.app.winon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.winon.R;

public class DashboardActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        setToolbar(true, R.drawable.logo_white, false, getString(R.string.app_name));

        findViewById(R.id.button_order_registration).setOnClickListener(this);
        findViewById(R.id.button_order_summary).setOnClickListener(this);
        findViewById(R.id.button_customer_registration).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three buttons registered in onCreate send clicks here. Any other id matches no
        // case and does nothing.
        switch (v.getId()) {
            case R.id.button_order_registration:
                startActivity(new Intent(this, OrderRegistrationActivity.class));
                break;
            case R.id.button_order_summary:
                startActivity(new Intent(this, OrderSummaryActivity.class));
                break;
            case R.id.button_customer_registration:
                startActivity(new Intent(this, CustomerRegistrationActivity.class));
                break;
        }
    }
}
