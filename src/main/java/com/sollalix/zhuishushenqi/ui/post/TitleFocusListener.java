package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

/**
 * Hides the editor layout whenever the watched view gains focus.
 */
final class TitleFocusListener implements View.OnFocusChangeListener {
    private AddBookHelpActivity activity;

    TitleFocusListener(AddBookHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing, so the layout stays GONE until other code shows it again.
        if (hasFocus) {
            activity.editorLayout.setVisibility(View.GONE);
        }
    }
}
