/*
 * Robolectric smoke test that the manifest's application class is the one running and that its
 * typefaces are loaded. It also checks that the order registration screen opens with its save
 * button visible and a payment spinner offering Online then Offline.
 */
package com.app.winon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import com.app.winon.activity.OrderRegistrationActivity;
import com.app.winon.app.WinonApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void orderFormOpensInTheAppOfTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof WinonApp);
        assertNotNull(WinonApp.getInstance().getTypefaceRegular());
        assertNotNull(WinonApp.getInstance().getTypefaceBold());

        // setup drives the activity through create, start and resume, so its views are inflated
        // and filled as on a real launch.
        OrderRegistrationActivity activity = Robolectric.buildActivity(OrderRegistrationActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_save).getVisibility());
        Spinner payment = activity.findViewById(R.id.spinner_payment);
        assertEquals(2, payment.getCount());
        assertEquals("Online", payment.getItemAtPosition(0));
        assertEquals("Offline", payment.getItemAtPosition(1));
    }
}
