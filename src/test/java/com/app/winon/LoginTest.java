/*
 * Drives the login screen under Robolectric against the order service that TestSupport starts,
 * then checks where the screen goes and what lands in WinonPref. logIn fills both fields, clicks
 * the button and waits until the activity finishes or a toast appears, so every test sees a
 * settled outcome. stored reads preferences back through the same application context the activity
 * writes to. The last test checks the dashboard's buttons on their own, without logging in.
 */
package com.app.winon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.winon.activity.CustomerRegistrationActivity;
import com.app.winon.activity.DashboardActivity;
import com.app.winon.activity.LoginActivity;
import com.app.winon.activity.OrderRegistrationActivity;
import com.app.winon.activity.OrderSummaryActivity;
import com.app.winon.pref.WinonPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        // startService does nothing after its first call, so every test here shares one running
        // service and one service URL.
        TestSupport.startService();
    }

    private LoginActivity logIn(String loginId, String password) throws InterruptedException {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editText_login_id)).setText(loginId);
        ((EditText) activity.findViewById(R.id.editText_password)).setText(password);
        activity.findViewById(R.id.button_login).performClick();
        // Either outcome ends the wait: a successful login finishes the activity, while a refusal
        // or a local validation error shows a toast. await also stops at its time limit, so a hang
        // shows up as a failed assertion instead of a stuck test.
        TestSupport.await(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
        return activity;
    }

    private String stored(String key) {
        // The null default lets a test tell a key that was never written from one written with an
        // empty value.
        return WinonPref.getInstance().getString(RuntimeEnvironment.getApplication(), key, null);
    }

    @Test
    public void seededUserIsStoredAndReachesTheDashboard() throws Exception {
        LoginActivity activity = logIn("sales", "sales123");

        assertTrue(activity.isFinishing());
        assertEquals(DashboardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", stored("userID"));
        assertEquals("1", stored("userType"));
        assertEquals("Ravi Kumar", stored("userName"));
        // A plain login records no picked customer, which is stored as the string 0.
        assertEquals("0", stored("CustomerID"));
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStoresNothing() throws Exception {
        LoginActivity activity = logIn("sales", "wrong");

        assertFalse(activity.isFinishing());
        assertEquals("Invalid login id or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(stored("userID"));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() throws Exception {
        LoginActivity activity = logIn("", "");

        // Empty fields are caught on the device, so the toast is the app's own string resource and
        // not a server message.
        assertEquals(activity.getString(R.string.error_login_id), ShadowToast.getTextOfLatestToast());
        assertNull(stored("userID"));
    }

    @Test
    public void dashboardOpensTheThreeScreens() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        int[] buttons = {R.id.button_order_registration, R.id.button_order_summary, R.id.button_customer_registration};
        Class<?>[] screens = {OrderRegistrationActivity.class, OrderSummaryActivity.class, CustomerRegistrationActivity.class};
        // buttons and screens are parallel arrays. getNextStartedActivity removes the intent it
        // returns, so each pass of the loop sees only the screen its own click started.
        for (int i = 0; i < buttons.length; i++) {
            dashboard.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }
}
