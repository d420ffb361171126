/*
 * Retries loading comments on the answer detail screen. It shows the footer's progress bar, clears
 * the retry text view and calls loadComments again.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

final class RetryLoadClickListener implements View.OnClickListener {
    private NewBookHelpAnswerDetailActivity activity;
    private TextView view;

    RetryLoadClickListener(NewBookHelpAnswerDetailActivity activity2, TextView textView) {
        this.activity = activity2;
        this.view = textView;
    }

    @Override
    public final void onClick(View view2) {
        this.activity.loadingFooter.findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        this.view.setText("");
        this.activity.loadComments(false);
    }
}
