/*
 * Captures a row's holder, user, tweet and position when the row is bound. On click it passes them
 * unchanged to TweetAdapter.replyToUser, so the reply uses the values from bind time.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;

import com.sollalix.zhuishushenqi.model.Tweet;
import com.sollalix.zhuishushenqi.model.User;

final class ReplyClickListener implements View.OnClickListener {
  ReplyClickListener(TweetAdapter owner, TweetAdapter.TweetViewHolder holder, User user, Tweet tweet, int position) {
    this.owner = owner;
    this.holder = holder;
    this.user = user;
    this.tweet = tweet;
    // The row position from bind time; if the list changes before the click, it may no longer
    // match the tweet.
    this.position = position;
  }

  @Override
  public final void onClick(View v) {
    TweetAdapter.replyToUser(this.owner, this.holder, this.user, this.tweet, this.position);
  }

  private TweetAdapter owner;
  private TweetAdapter.TweetViewHolder holder;
  private User user;
  private Tweet tweet;
  private int position;
}
