/*
 * Broadcast receiver that, on any received intent, passes the activity it was built with to
 * BaseActivity.recreateForTheme; it never reads the context or the intent's contents.
 */
package com.sollalix.zhuishushenqi.ui;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ActivityBroadcastReceiver extends BroadcastReceiver {
   private BaseActivity activity;

   ActivityBroadcastReceiver(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   @TargetApi(11)
   public final void onReceive(Context context, Intent intent) {
      BaseActivity.recreateForTheme(this.activity);
   }
}
