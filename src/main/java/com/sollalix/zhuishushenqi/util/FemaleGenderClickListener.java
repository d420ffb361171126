/*
 * Closes the gender intro dialog and passes "gender_intro_select" with "female" to a call that
 * takes the view's context. It then posts GenderEvent(2) on the shared bus; the male handler posts
 * 1.
 */
package com.sollalix.zhuishushenqi.util;

import android.view.View;

import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.GenderEvent;

final class FemaleGenderClickListener implements View.OnClickListener {
    private DialogUtil.GenderIntroDialog dialog;

    FemaleGenderClickListener(DialogUtil.GenderIntroDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        com.umeng.a.b_2.a(v.getContext(), "gender_intro_select", "female");
        BusProvider.getInstance().post(new GenderEvent(2));
    }
}
