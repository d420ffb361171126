/*
 * Starts one prebuilt intent from the owning adapter's context when clicked, reusing the same
 * intent on every click.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Intent;
import android.view.View;

final class OpenIntentListener implements View.OnClickListener {
  OpenIntentListener(TweetAdapter owner, Intent intent) {
    this.owner = owner;
    this.intent = intent;
  }

  @Override
  public final void onClick(View v) {
    this.owner.context.startActivity(this.intent);
  }

  private TweetAdapter owner;
  private Intent        intent;
}
