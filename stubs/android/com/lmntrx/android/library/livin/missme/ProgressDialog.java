// Stand-in for the missme ProgressDialog library (not served): hands on to the platform's
// progress dialog, with the members the upload classes call.
package com.lmntrx.android.library.livin.missme;

import android.app.Activity;

public class ProgressDialog {
    private final android.app.ProgressDialog dialog;

    public ProgressDialog(Activity activity) {
        dialog = new android.app.ProgressDialog(activity);
        dialog.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
    }

    public void setMessage(CharSequence message) {
        dialog.setMessage(message);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setProgress(int progress) {
        dialog.setProgress(progress);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
