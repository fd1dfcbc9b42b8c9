/*
 * Static helper that builds and shows a confirmation dialog with up to two buttons, each wired to
 * an optional Runnable.
 */
package com.app.winon.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class Alert {

    /**
     * An empty button text leaves that button out; a null Runnable only closes the dialog.
     */
    public static void alert(Context context, String title, String message, String negativeText, String positiveText,
                             Runnable onNegative, Runnable onPositive) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        // A button is added only when its text has characters, so passing "" for both texts gives
        // a dialog with no buttons.
        if (negativeText.length() > 0) {
            builder.setNegativeButton(negativeText, onClick(onNegative));
        }
        if (positiveText.length() > 0) {
            builder.setPositiveButton(positiveText, onClick(onPositive));
        }
        builder.show();
    }

    /**
     * Wraps a Runnable as a button listener. The dialog closes itself after any button press, so
     * the listener only has to run the action.
     */
    private static DialogInterface.OnClickListener onClick(final Runnable runnable) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (runnable != null) {
                    runnable.run();
                }
            }
        };
    }
}
