/*
 * Shows the notification screen under the title 通知. The unimportant-notification count is reset in
 * onPause, so it is cleared whenever the user leaves this screen or sends it to the background.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.NotifCountManager;

public class UnimportantNotificationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unimportant_notfif);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        setCustomTitle("通知");
    }

    @Override
    public void onPause() {
        super.onPause();
        /* clear unimportant notification */
        NotifCountManager.getInstance(this).clearUnimportant();
    }
}
