/*
 * Makes the single Application instance reachable through a static getter and loads three Lato
 * typefaces from assets when the process starts. Most methods are helpers for screens: walking a
 * view tree to set a typeface, marking a TextInputLayout with an error while showing a toast and
 * moving focus to it, and small utilities for a static map URL, month lengths, hiding the keyboard
 * and the version code. Process-wide state lives in static fields (running totals and a
 * selected-products JSON string) and in instance fields (a filter flag and filter JSON).
 * getInstance and the typeface helpers rely on onCreate having run, since the instance and fonts
 * are set only there.
 */
package com.app.winon.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.winon.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class WinonApp extends Application {
    public static final String TAG = WinonApp.class.getSimpleName();
    public static String selectedProductJsonString = "";
    private static WinonApp mInstance;
    private static Integer getTabPosition = 0;
    private static Boolean isLoadDashboard = false;


    private Typeface latoRegular, latoBold, latoBlack;

    /**
     * These static totals last as long as the process; none of the methods below resets them.
     */
    public static int total_qty = 0;
    public static String total_price = "";
    public static int total_products = 0;
    public boolean isFromFilter = false;
    JSONObject filterJson;
    /**
     * Formats date and time to the minute on a 24-hour clock, with no seconds or AM/PM marker.
     */
    public SimpleDateFormat dateFormatAMPM = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public void onCreate() {
        // The instance is stored before the fonts load; createFromAsset throws if a font file is
        // missing from assets, which stops the app from starting.
        super.onCreate();
        mInstance = this;
        latoBlack = Typeface.createFromAsset(getAssets(), "Lato-Black.ttf");
        latoBold = Typeface.createFromAsset(getAssets(), "Lato-Bold.ttf");
        latoRegular = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public boolean isFromFilter() {
        return isFromFilter;
    }

    public void setFromFilter(boolean fromFilter) {
        isFromFilter = fromFilter;
    }

    public JSONObject getFilterJson() {
        return filterJson;
    }

    public void setFilterJson(JSONObject filterJson) {
        this.filterJson = filterJson;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized WinonApp getInstance() {
        return mInstance;
    }

    /**
     * Walks the tree depth-first; every TextView leaf, EditText and Button included since both
     * extend TextView, gets the regular face. Each call has its own catch, so a failing child is
     * printed and its siblings are still handled.
     */
    public void overrideFonts(final Context context, final View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(latoRegular);
            } else if (v instanceof EditText) {
                ((TextView) v).setTypeface(latoRegular);
            } else if (v instanceof Button) {
                ((TextView) v).setTypeface(latoRegular);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void changeTypeFaceLato(ViewGroup myLayout) {
        applyTypeface(myLayout, getTypefaceRegular());
    }

    /**
     * Returns the root of the view's tree as a ViewGroup, or null for a null view; a root that is
     * not a ViewGroup throws ClassCastException.
     */
    public ViewGroup getParentView(View v){
        ViewGroup vg=null;
        if(v!=null) {
             vg = (ViewGroup) v.getRootView();
        }
        return vg;
    }
    public void changeTypeFaceLatoRegular(ViewGroup myLayout) {
        applyTypeface(myLayout, getTypefaceRegular());
    }

    public void changeTypeFaceLatoBold(ViewGroup myLayout) {
        applyTypeface(myLayout, getTypefaceBold());
    }

    public Typeface getTypefaceRegular() {
        return latoRegular;
    }

    /**
     * Returns the Black weight, the same face the bold helpers below apply.
     */
    public Typeface getTypefaceBold() {
        return latoBlack;
    }

    /**
     * Loads a new Typeface from assets on every call instead of reusing a field.
     */
    public Typeface getTypefacePlayfairItelic() {
        return Typeface.createFromAsset(getAssets(), "PlayfairDisplaySC-Italic.ttf");
    }

    /**
     * Recurses into nested groups and sets f on each TextView leaf, skipping null children; the
     * EditText and Button checks set the same face again, since both are TextViews.
     */
    public void applyTypeface(ViewGroup v, Typeface f) {
        if (v != null) {
            int vgCount = v.getChildCount();
            for (int i = 0; i < vgCount; i++) {
                if (v.getChildAt(i) != null) {
                    if (v.getChildAt(i) instanceof ViewGroup) {
                        applyTypeface((ViewGroup) v.getChildAt(i), f);
                    } else {
                        View view = v.getChildAt(i);
                        if (view instanceof TextView)
                            ((TextView) view).setTypeface(f);
                        if (view instanceof EditText)
                            ((EditText) view).setTypeface(f);
                        if (view instanceof Button)
                            ((Button) view).setTypeface(f);
                    }
                }
            }
        }
    }

    /**
     * Overloads are chosen by the argument's static type, so a ViewGroup passed as a View lands
     * here and none of its children change.
     */
    public void applyTypeface(View v, Typeface f) {
        if (v != null) {
            if (v instanceof TextView)
                ((TextView) v).setTypeface(f);
        }
    }

    public void applyTypefaceRegular(View v) {
        if (v != null) {
            if (v instanceof TextView)
                ((TextView) v).setTypeface(latoRegular);
        }
    }

    /**
     * Sets the Black face; a Button gets it twice, since it is also a TextView.
     */
    public void applyTypefaceBold(View v) {
        if (v != null) {
            if (v instanceof TextView)
                ((TextView) v).setTypeface(latoBlack);
            if (v instanceof Button)
                ((Button) v).setTypeface(latoBlack);
        }
    }

    /**
     * Only Buttons change; other TextViews keep their face.
     */
    public void applyTypefaceBoldToButtn(View v) {
        if (v != null) {

            if (v instanceof Button)
                ((Button) v).setTypeface(latoBlack);
        }
    }

    public void applyTypefaceLatoBold(View v) {
        if (v != null) {
            if (v instanceof TextView)
                ((TextView) v).setTypeface(latoBlack);
        }
    }

    public void applyTypefaceLato(View v) {
        if (v != null) {
            if (v instanceof TextView)
                ((TextView) v).setTypeface(latoRegular);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // System.gc only asks the VM to collect and may do nothing.
        System.gc();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Builds a road-map image request centred on the point, with a red marker labelled C at the
     * same spot; %7C is the encoded bar between marker style and location. lat and lng are
     * inserted verbatim, so they must already be URL-safe; for example 12.9, 77.6, zoom 15 and 300
     * by 200 give center=12.9,77.6&zoom=15&size=300x200.
     */
    public String getSttaicMapUrl(String lat, String lng, int zoomLevel, int width, int height) {
        return "https://maps.googleapis.com/maps/api/staticmap?center=" + lat + "," + lng + "&zoom=" + zoomLevel + "&size=" + width + "x" + height + "&maptype=roadmap&markers=color:red%7Clabel:C%7C" + lat + "," + lng;
    }

    /**
     * monthNumber is zero-based as in Calendar, so 1 is February and gives 28 or 29 depending on
     * the current year; values outside 0 to 11 return 0. The day is set to 1 so that running on
     * the 31st does not roll a shorter month over into the next one.
     */
    public int getDaysInMonthInPresentYear(int monthNumber) {
        int days = 0;
        if (monthNumber >= 0 && monthNumber < 12) {
            try {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                calendar.set(year, monthNumber, 1);
                days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            } catch (Exception e) {
                if (e != null)
                    e.printStackTrace();
            }
        }
        return days;
    }

    /**
     * With no focused view getCurrentFocus returns null; the resulting exception, like any other,
     * is swallowed and the keyboard stays as it is.
     */
    public void hideSoftKeyboard(final Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * The soft input mode changes only if the view actually took focus.
     */
    private void requestFocus(final Activity activity, final View view) {
        if (view.requestFocus()) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * Whitespace-only text fails: the layout shows Error, a toast repeats it and focus moves to
     * the layout. A null editText skips the check and counts as valid, and a passing field has its
     * error display turned off.
     */
    public boolean validateEditText(final Activity activity, final EditText editText, TextInputLayout textInputLayout, String Error) {
        boolean valid = false;
        if (editText != null && editText.getText().toString().trim().isEmpty()) {
            textInputLayout.setError(Error);
            Toast.makeText(activity, Error, Toast.LENGTH_SHORT).show();
            requestFocus(activity, textInputLayout);
        } else {
            textInputLayout.setErrorEnabled(false);
            valid = true;
        }
        return valid;
    }
    /**
     * Needs non-blank text of at least 10 characters, counted without trimming and without
     * checking for digits, so "12345 6789" passes; a shorter entry gets the second message.
     */
    public boolean validateContact(final Activity activity, final EditText editText, TextInputLayout textInputLayout, String Error, String error_contact) {
        boolean valid = false;
        if (editText.getText().toString().trim().isEmpty()) {
            textInputLayout.setError(Error);
            Toast.makeText(activity, Error, Toast.LENGTH_SHORT).show();
            requestFocus(activity, textInputLayout);
        } else if (editText.getText().toString().length() < 10) {
            textInputLayout.setError(error_contact);
            Toast.makeText(activity, error_contact, Toast.LENGTH_SHORT).show();
            requestFocus(activity, textInputLayout);
        } else {
            textInputLayout.setErrorEnabled(false);
            valid = true;
        }
        return valid;
    }

    /**
     * Blank text gets Error; otherwise Utility.isEmailValid judges the untrimmed text, and a
     * rejection shows the second message.
     */
    public boolean validateEmail(final Activity activity, final EditText editText, TextInputLayout textInputLayout, String Error, String error_contact) {
        boolean valid = false;
        if (editText.getText().toString().trim().isEmpty()) {
            textInputLayout.setError(Error);
            Toast.makeText(activity, Error, Toast.LENGTH_SHORT).show();
            requestFocus(activity, textInputLayout);
        } else if (!Utility.isEmailValid(editText.getText().toString())) {
            textInputLayout.setError(error_contact);
            Toast.makeText(activity, error_contact, Toast.LENGTH_SHORT).show();
            requestFocus(activity, textInputLayout);
        } else {
            textInputLayout.setErrorEnabled(false);
            valid = true;
        }
        return valid;
    }
    /**
     * Returns the versionCode of this app's own package; a lookup failure is rethrown as an
     * unchecked exception.
     */
    public int getAppVersion() {
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }


    /**
     * Needs exactly 6 characters, untrimmed and not checked for digits, so "56001" and "5600011"
     * fail while "560 01" passes.
     */
    public boolean validateEditTextPincode(final Activity activity, final EditText editText, TextInputLayout textInputLayout, String Error, String error_pincode) {
        boolean valid = false;
        if (editText != null && editText.getText().toString().trim().isEmpty()) {
            textInputLayout.setError(Error);
            Toast.makeText(activity, Error, Toast.LENGTH_SHORT).show();
            requestFocus(activity, textInputLayout);
        } else if (editText.getText().toString().length() != 6) {
            textInputLayout.setError(error_pincode);
            Toast.makeText(activity, error_pincode, Toast.LENGTH_SHORT).show();
            requestFocus(activity, textInputLayout);
        } else {
            textInputLayout.setErrorEnabled(false);
            valid = true;
        }
        return valid;
    }

}
