/*
 * On a click of a tweet's delete control, shows a confirmation dialog whose confirm handler uses
 * this listener's adapter, tweet and holder to start the deletion.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;

import com.sollalix.zhuishushenqi.model.Tweet;
import com.sollalix.zhuishushenqi.ui.ConfirmDialog;

final class DeleteClickListener implements View.OnClickListener {
  DeleteClickListener(TweetAdapter owner, Tweet tweet, TweetAdapter.TweetViewHolder holder) {
    this.owner = owner;
    this.tweet = tweet;
    this.holder = holder;
  }

  @Override
  public final void onClick(View v) {
    // The dialog is built with the owner's context and shown at once; confirm and cancel go to the
    // two listener objects created here.
    new ConfirmDialog(this.owner.context, "", "确定删除动态？", "", "", new DeleteConfirmListener(this), new DeleteCancelListener(this)).create()
      .show();
  }

  /**
   * Package-private so DeleteConfirmListener can read the adapter, tweet and row holder.
   */
  final TweetAdapter owner;
  final Tweet tweet;
  final TweetAdapter.TweetViewHolder holder;
}
