/*
 * Watches the code field of UserConvertActivity. On each change it shows or hides the clear icon
 * and sets the confirm button colour. Only onTextChanged does any work.
 */
package com.sollalix.zhuishushenqi.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.sollalix.zhuishushenqi.R;

/**
 * A typed code shows the clear icon and gives the confirm button the confirm color.
 */
final class UserConvertCodeWatcher implements TextWatcher {
    private UserConvertActivity activity;

    UserConvertCodeWatcher(UserConvertActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty because the decision needs only the new text, which onTextChanged receives.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text counts, so a single space already shows the icon. The button is only
        // recoloured here, never disabled.
        if (s.length() > 0) {
            activity.cancelIcon.setVisibility(View.VISIBLE);
            activity.enterButton.setTextColor(activity.getResources().getColor(R.color.new_dialog_confirm_color));
        } else {
            activity.cancelIcon.setVisibility(View.GONE);
            activity.enterButton.setTextColor(activity.getResources().getColor(R.color.border_gray_TE));
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
