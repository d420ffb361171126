/*
 * Closes the gender intro dialog and passes "gender_intro_select" with "male" to a call that takes
 * the view's context. It then posts GenderEvent(1) on the shared bus.
 */
package com.sollalix.zhuishushenqi.util;

import android.view.View;

import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.GenderEvent;

final class MaleGenderClickListener implements View.OnClickListener {
    private DialogUtil.GenderIntroDialog dialog;

    MaleGenderClickListener(DialogUtil.GenderIntroDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        com.umeng.a.b_2.a(v.getContext(), "gender_intro_select", "male");
        BusProvider.getInstance().post(new GenderEvent(1));
    }
}
