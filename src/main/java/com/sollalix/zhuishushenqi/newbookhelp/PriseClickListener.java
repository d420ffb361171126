/*
 * Upvotes one answer from its list row. When the user is logged in, a click locks the row's
 * checkbox as checked and disabled and updates the count view at once from the bean's count plus
 * one. It then starts the adapter's PriseAnswerTask with the answer id and the account token. When
 * the user is logged out, the click unchecks the box that the tap toggled and shows a toast.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.arcsoft.hpay100.util.FormatUtil;
import com.sollalix.zhuishushenqi.model.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

final class PriseClickListener implements View.OnClickListener {
    private AnswerListAdapter adapter;
    private CheckBox box;
    private TextView countView;
    private NewBookHelpAnswers.AnswersBean bean;

    PriseClickListener(AnswerListAdapter adapter2, CheckBox box2, TextView textView, NewBookHelpAnswers.AnswersBean bean2) {
        this.adapter = adapter2;
        this.box = box2;
        this.countView = textView;
        this.bean = bean2;
    }

    @Override
    public final void onClick(View v) {
        if (UserManager.isLoggedIn()) {
            this.box.setChecked(true);
            this.box.setEnabled(false);
            this.box.setClickable(false);
            // The bean itself is not changed, so rebinding this row brings back the bean's
            // original count and upvote state.
            this.countView.setText(String.format("", new Object[]{FormatUtil.formatCount(this.bean.getUpvoteCount() + 1)}));
            this.adapter.new PriseAnswerTask(this.bean, this.adapter.context).start(new String[]{this.bean.getId(), UserManager.getAccount().getToken()});
            return;
        }
        this.box.setChecked(false);
        ToastUtil.show(this.adapter.context, "", 0);
    }
}
