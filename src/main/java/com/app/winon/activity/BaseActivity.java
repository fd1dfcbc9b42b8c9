/*
 * Shared base for the app's screens. It records the concrete class name on creation, sets up the
 * toolbar from the layout, routes the toolbar's up button to back navigation, and offers a common
 * no-internet alert.
 */
package com.app.winon.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.app.winon.R;
import com.app.winon.alert.Alert;

public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";
    Toolbar toolbar;
    TextView textView_toolbar_title;
    boolean isLocationEnabled;
    int isFirstTime = 0;
    String className;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass() returns the runtime type, so this holds the subclass name, e.g.
        // AddAddressActivity, not BaseActivity.
        className = getClass().getSimpleName();
        Log.d("className", ":" + getClass().getSimpleName());
        Log.d("getClass", "else called base:" + className);
        Log.d("isLocationEnabled", ":" + isLocationEnabled);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Needs a view with id toolbar_main holding textView_toolbar_title in the current layout, so
     * call it after setContentView. Up-enabled mode always shows the text title and ignores
     * isShowTitle and the logo; otherwise isShowTitle picks the text title or the logo alone. If
     * the title view is missing, the calls throw into the catch and leave the toolbar only partly
     * set up.
     */
    public void setToolbar(boolean isShowTitle, int logo_with_icon, boolean isHomeUpEnabled, String toolbar_title_text) {
        toolbar = findViewById(R.id.toolbar_main);
        if (toolbar != null) {
            textView_toolbar_title = toolbar.findViewById(R.id.textView_toolbar_title);
        }

        setSupportActionBar(toolbar);
        try {
            if (isHomeUpEnabled) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                textView_toolbar_title.setVisibility(View.VISIBLE);
                textView_toolbar_title.setText(toolbar_title_text);
            } else {
                if (isShowTitle) {
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                    textView_toolbar_title.setText(toolbar_title_text);
                    textView_toolbar_title.setVisibility(View.VISIBLE);
                } else {
                    toolbar.setLogo(logo_with_icon);
                    textView_toolbar_title.setVisibility(View.GONE);
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnType = true;
        switch (item.getItemId()) {
            // The up arrow enabled by setToolbar arrives as android.R.id.home. It is handled as a
            // back press and returns true to consume the event.
            case android.R.id.home: {
                onBackPressed();
                break;
            }
            default:
                returnType = super.onOptionsItemSelected(item);
        }
        return returnType;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showAlertNoInternet() {
        Alert.alert(this, "Alert", getString(R.string.no_internet), "", "Ok", null, null);
    }

}
