/*
 * Watches the conversion input on the My page and switches its clear icon and confirm button
 * between an active and an idle look as text appears and disappears.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.sollalix.zhuishushenqi.R;

final class InputTextWatcher implements TextWatcher {
    private HomeMyFragment fragment;

    InputTextWatcher(HomeMyFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
        int count) {
        try {
            // Only the length matters. One or more characters show the clear icon and colour the
            // confirm button. An empty field hides the icon with GONE, so it takes no space, and
            // greys the button.
            if (s.length() > 0) {
                fragment.convertCancelIcon.setVisibility(View.VISIBLE);
                fragment.convertEnterButton.setTextColor(
                    fragment.getResources().getColor(R.color.new_dialog_confirm_color));
            } else {
                fragment.convertCancelIcon.setVisibility(View.GONE);
                fragment.convertEnterButton.setTextColor(
                    fragment.getResources().getColor(R.color.border_gray_TE));
            }
        } catch (Resources.NotFoundException e) {
            // A missing colour resource is only printed, and the views keep their previous state.
            e.printStackTrace();
        }
    }
}
