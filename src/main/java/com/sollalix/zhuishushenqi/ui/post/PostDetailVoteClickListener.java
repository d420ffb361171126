/*
 * Sends a vote for the shown post when a vote button is tapped, taking the chosen option from the
 * button's tag.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.sollalix.zhuishushenqi.R;

final class PostDetailVoteClickListener implements View.OnClickListener {

  private PostDetailActivity activity;

  PostDetailVoteClickListener(PostDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // The tag must be an Integer or the cast throws. It is stored before canVote runs, so
    // selectedVote changes even when no vote is sent.
    activity.selectedVote = ((Integer) view.getTag());
    if (activity.canVote()) {
      // Arguments are the post id, the account token and the vote as text, in that order; for
      // example, tag 2 is sent as "2".
      activity.new VoteTask(activity, R.string.vote_send_loading).start(new String[] { activity.post.get_id(), activity.account.getToken(),
          String.valueOf(activity.selectedVote) });
    }
  }
}
