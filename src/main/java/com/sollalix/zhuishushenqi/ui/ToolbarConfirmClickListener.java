/*
 * Click listener that forwards any click to the onConfirm method of the DialogActionListener it
 * was given; it does not keep the activity argument.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class ToolbarConfirmClickListener implements View.OnClickListener {
   private BaseActivity.DialogActionListener callback;

   ToolbarConfirmClickListener(BaseActivity activity, BaseActivity.DialogActionListener callback) {
      this.callback = callback;
   }

   @Override
   public final void onClick(View view) {
      this.callback.onConfirm();
   }
}
