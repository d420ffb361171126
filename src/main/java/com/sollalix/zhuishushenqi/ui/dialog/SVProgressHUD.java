/*
 * Keeps at most one non-cancelable ProgressDialog per activity in a WeakHashMap. A destroyed
 * activity can therefore be garbage-collected, and its entry drops out of the map.
 */
package com.sollalix.zhuishushenqi.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.WeakHashMap;

// Loading indicator per activity: show(activity, text) shows it, isShowing(activity) tells whether it shows, dismiss(activity) hides it.
public final class SVProgressHUD {
    private static final WeakHashMap<Activity, ProgressDialog> dialogs = new WeakHashMap<>();

    public static void show(Activity activity, String text) {
        // Dismissing first means a second show replaces the old dialog instead of leaving it on
        // screen.
        dismiss(activity);
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(text);
        dialog.setCancelable(false);
        dialog.show();
        dialogs.put(activity, dialog);
    }

    public static boolean isShowing(Activity activity) {
        ProgressDialog dialog = dialogs.get(activity);
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss(Activity activity) {
        // The entry is removed even when its dialog is already hidden, so isShowing then reports
        // false.
        ProgressDialog dialog = dialogs.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
