/*
 * Keeps a single shared ProgressDialog showing the loading text, so show, check and dismiss calls
 * from any screen act on whichever dialog was created last.
 */
package com.yz.newtvott.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.yz.newtvott.R;

public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void createDialog(Context mContext) {
        // Each call replaces the shared reference, so dismissDialog afterwards closes only this
        // newest dialog.
        dialog = ProgressDialog.show(mContext, null, mContext.getString(R.string.loading));
    }

    public static void createCancelableDialog(Context mContext) {
        dialog = ProgressDialog.show(mContext, null, mContext.getString(R.string.loading));
        dialog.setCancelable(true);
    }

    /**
     * Returns false when no dialog has been created yet.
     */
    public static boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
