/*
 * Reveals the editor layout when the watched field gains focus; losing focus leaves the layout
 * visible.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

final class EditorFocusListener implements View.OnFocusChangeListener {
    private AddBookHelpActivity activity;

    EditorFocusListener(AddBookHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.editorLayout.setVisibility(View.VISIBLE);
        }
    }
}
