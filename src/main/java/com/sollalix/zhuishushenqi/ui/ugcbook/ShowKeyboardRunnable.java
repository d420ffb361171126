/*
 * Toggles the soft keyboard via the input method service; show flags 0 and HIDE_NOT_ALWAYS mean a
 * keyboard shown with SHOW_FORCED is not hidden by it.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
    private UGCGuideEditBooksActivity activity;

    ShowKeyboardRunnable(UGCGuideEditBooksActivity param) {
        this.activity = param;
    }

    @Override
    public final void run() {
        ((InputMethodManager) this.activity.getSystemService("input_method")).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
