/*
 * main passes its arguments and runner settings through system properties, then runs the start
 * method through JUnitCore so that Robolectric hosts the app. The exit status reports whether the
 * run succeeded. start goes through two screens: the launcher, which it fills and submits, and
 * then whatever activity the login started. open builds any activity class named in an intent, and
 * print walks that screen's view tree depth first, listing button labels.
 */
package com.app.winon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Start example, not a test: starts the stubs/ order service on 127.0.0.1, opens the launcher of
 * the manifest as Android would (here under Robolectric, its host), logs in with the LoginID and
 * password given, and prints the screen it reaches or the server's message. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    public static void main(String[] args) {
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // JUnitCore runs the class without main's arguments, so they travel as properties. With
        // fewer than two arguments main throws before any test runs.
        System.setProperty("winon.login", args[0]);
        System.setProperty("winon.password", args[1]);
        // The exit status is 0 only when the run succeeded, and 1 on any failure or exception
        // inside start.
        System.exit(new JUnitCore().run(StartExample.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        TestSupport.startService();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final Activity login = open(launch);
        ((EditText) login.findViewById(R.id.editText_login_id)).setText(System.getProperty("winon.login"));
        ((EditText) login.findViewById(R.id.editText_password)).setText(System.getProperty("winon.password"));
        login.findViewById(R.id.button_login).performClick();
        // Finishing or a toast ends the wait, which covers both a successful and a refused login.
        TestSupport.await(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);

        Intent next = shadowOf(login).getNextStartedActivity();
        // No started activity means the login was refused, and the latest toast holds the server's
        // message.
        if (next == null) {
            System.out.println("Login refused: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        Activity screen = open(next);
        System.out.println("Screen: " + ((TextView) screen.findViewById(R.id.textView_toolbar_title)).getText());
        print(screen.findViewById(android.R.id.content));
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the intent names a class that is not an
        // Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void print(View view) {
        // A Button is not a ViewGroup, so it is printed as a leaf. Any other view that is neither
        // is skipped.
        if (view instanceof Button) {
            System.out.println("  [" + ((Button) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
