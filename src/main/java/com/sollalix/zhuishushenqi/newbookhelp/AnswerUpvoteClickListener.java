/*
 * Upvotes the answer shown on the detail screen. For a logged-in user, it locks the activity's
 * praise box in the checked state right away, before the server replies. It then starts the
 * activity's PraiseTask with the answer id and the account token. Otherwise it unchecks the box
 * that the tap just toggled and shows a toast.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.model.NewbookHelpAnswerDetail;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

final class AnswerUpvoteClickListener implements View.OnClickListener {
    private NewBookHelpAnswerDetailActivity activity;
    private NewbookHelpAnswerDetail.AnswerBean bean;

    AnswerUpvoteClickListener(NewBookHelpAnswerDetailActivity activity2, NewbookHelpAnswerDetail.AnswerBean bean2) {
        this.activity = activity2;
        this.bean = bean2;
    }

    @Override
    public final void onClick(View view) {
        if (UserManager.isLoggedIn()) {
            this.activity.praiseCheck.setChecked(true);
            this.activity.praiseCheck.setEnabled(false);
            this.activity.praiseCheck.setClickable(false);
            this.activity.new PraiseTask(this.bean).start(new String[]{this.bean.getId(), UserManager.getAccount().getToken()});
            return;
        }
        this.activity.praiseCheck.setChecked(false);
        ToastUtil.show(this.activity, "", 0);
    }
}
