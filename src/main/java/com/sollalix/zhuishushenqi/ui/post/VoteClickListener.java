/*
 * Casts a vote on a girl topic. It reads the chosen option from the clicked view's tag and, when
 * the user is logged in, starts a VoteTask with the topic id, the user's token and the choice.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.sollalix.zhuishushenqi.R;

final class VoteClickListener implements View.OnClickListener {
    private GirlTopicActivity activity;

    VoteClickListener(GirlTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The view's tag must hold an Integer. The choice is stored even when the user is not
        // logged in.
        activity.voteChoice = (Integer) v.getTag();
        if (activity.isLoggedIn()) {
            activity.new VoteTask(activity, R.string.vote_send_loading).start(new String[]{this.activity.topic.get_id(), this.activity.userAccount.getToken(), String.valueOf(this.activity.voteChoice)});
        }
    }
}
