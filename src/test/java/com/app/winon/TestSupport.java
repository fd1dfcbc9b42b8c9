/*
 * startService launches the order service once per JVM and publishes its URL in the
 * winon.service.url property. await pumps the main looper in a bounded poll, and awaitReply builds
 * on it by watching the latest dialog. salesUser writes a logged-in identity into WinonPref so
 * that screens can be opened without going through login.
 */
package com.app.winon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.winon.pref.WinonPref;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import service.OrderService;

/**
 * Starts the stubs/ order service once for the test run and points ApiClient at it.
 */
public class TestSupport {
    private static HttpServer server;

    public static synchronized void startService() throws IOException {
        if (server == null) {
            // Port 0 takes a free port. The URL property has to be set before the app's API client
            // is first used, which is why tests call this in setUp.
            server = OrderService.start(0);
            System.setProperty("winon.service.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/Service.svc/");
        }
    }

    /** Runs the main looper until the condition holds (Retrofit answers arrive there), 10 s at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 2000 rounds with a 5 ms sleep give the 10 s bound. If the condition never holds, the
        // loop simply ends without failing, and the caller's assertions report the problem.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // A final idle runs any tasks posted by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the answer of the request whose progress dialog is the latest dialog shown. */
    public static void awaitReply() throws InterruptedException {
        // A dialog must already have been shown; otherwise getLatestDialog has nothing to return.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** What a login as the seeded salesperson stores, with a customer already picked. */
    public static void salesUser(String customerId) {
        String[][] identity = {{"userID", "1"}, {"userType", "1"}, {"userName", "Ravi Kumar"}, {"CustomerID", customerId}};
        for (String[] pair : identity) {
            WinonPref.getInstance().saveString(RuntimeEnvironment.getApplication(), pair[0], pair[1]);
        }
    }
}
