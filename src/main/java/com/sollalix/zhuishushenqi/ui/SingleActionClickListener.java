/*
 * Click listener that forwards any click to the onAction method of the ActionListener it was
 * given; it does not keep the activity argument.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class SingleActionClickListener implements View.OnClickListener {
   private BaseActivity.ActionListener callback;

   SingleActionClickListener(BaseActivity activity, BaseActivity.ActionListener callback) {
      this.callback = callback;
   }

   @Override
   public final void onClick(View view) {
      this.callback.onAction();
   }
}
