/*
 * Switches the confirm button of RdoCodeActivity as the code field changes. Any text makes it
 * clickable with common_btn_red_bg, and empty text makes it unclickable with the disabled
 * background.
 */
package com.sollalix.zhuishushenqi.pay.rdo;

import android.text.Editable;
import android.text.TextWatcher;

import com.sollalix.zhuishushenqi.R;

final class RdoCodeWatcher implements TextWatcher {
    private RdoCodeActivity activity;

    RdoCodeWatcher(RdoCodeActivity activity) {
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Only clickable changes, never enabled. The untrimmed length is tested, so a single space is
     * enough to turn the button on.
     */
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            activity.confirmBtn.setBackgroundResource(R.drawable.common_btn_red_bg);
            activity.confirmBtn.setClickable(true);
            return;
        }

        activity.confirmBtn.setBackgroundResource(R.drawable.bg_sms_commit_disable);
        activity.confirmBtn.setClickable(false);
    }

    public final void afterTextChanged(Editable s) {
    }
}
