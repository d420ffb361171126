/*
 * Click handler on the post detail loading view that starts loading the post again.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

final class PostDetailLoadingClickListener implements android.view.View.OnClickListener {

    private PostDetailActivity activity;
    private TextView textView;

    PostDetailLoadingClickListener(PostDetailActivity detailActivity, TextView label) {
        activity = detailActivity;
        textView = label;
    }

    public final void onClick(View v) {
        // Before loading, it shows the progress bar inside loadingView and replaces the label
        // text. loadPostDetail is then called with false, unlike the true that
        // PostDetailLoadRunnable passes.
        activity.loadingView.findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        textView.setText("\u52A0\u8F7D\u4E2D...");
        com.sollalix.zhuishushenqi.ui.post.PostDetailActivity.loadPostDetail(activity, false);
    }
}
