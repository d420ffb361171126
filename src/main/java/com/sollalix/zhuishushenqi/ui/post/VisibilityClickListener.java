package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The keyboard button of the editor bar: hides the keyboard when it is up, shows it otherwise.
 */
final class VisibilityClickListener implements View.OnClickListener {
    private AddBookHelpActivity activity;

    VisibilityClickListener(AddBookHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.inputMethodManager.hideSoftInputFromWindow(activity.contentInput.getWindowToken(), 0)) {
            activity.contentInput.requestFocus();
            activity.inputMethodManager.showSoftInput(activity.contentInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
