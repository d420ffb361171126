/*
 * Retry handler on a girl-topic loading row. It shows the progress spinner, sets the row text to a
 * loading message, then requests the next page.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

final class LoadingClickListener implements View.OnClickListener {
    private GirlTopicActivity activity;
    private TextView view;

    LoadingClickListener(GirlTopicActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        activity.rootView.findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        this.view.setText("加载中...");
        // Unlike the scroll listener, this makes no check for a running task before loading.
        GirlTopicActivity.loadPage(activity, false);
    }
}
