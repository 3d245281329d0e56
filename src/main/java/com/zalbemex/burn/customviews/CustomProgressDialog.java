/*
 * Wraps a ProgressDialog that the user cannot cancel. showProgress sets the message and shows it;
 * dismissProgress closes it only if it is showing, so a second call does nothing.
 */
package com.zalbemex.burn.customviews;

import android.app.ProgressDialog;
import android.content.Context;

/** The app's blocking progress dialog, shown while a page loads. */
public class CustomProgressDialog {
    private final ProgressDialog mDialog;

    public CustomProgressDialog(Context context) {
        mDialog = new ProgressDialog(context);
        // The back button and outside taps cannot close it; only dismissProgress can.
        mDialog.setCancelable(false);
    }

    public void showProgress(String message) {
        mDialog.setMessage(message);
        mDialog.show();
    }

    public void dismissProgress() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
