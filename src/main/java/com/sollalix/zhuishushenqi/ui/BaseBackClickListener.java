/*
 * Click listener that treats any click on its view as a back press on the activity it was built
 * with.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class BaseBackClickListener implements View.OnClickListener {
   private BaseActivity activity;

   BaseBackClickListener(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.onBackPressed();
   }
}
