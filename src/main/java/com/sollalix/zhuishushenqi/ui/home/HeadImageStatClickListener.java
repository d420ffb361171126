/*
 * Logs an avatar tap, then goes to the same user-info editing step as HeadImageClickListener; the
 * two differ only in this logging.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

import com.sollalix.zhuishushenqi.util.EventLogger;

final class HeadImageStatClickListener implements View.OnClickListener {
    private HomeMyFragment fragment;

    HeadImageStatClickListener(HomeMyFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onClick(View v) {
        EventLogger.logAvatarClick(fragment.activity, "我的页面头像点击次数");
        HomeMyFragment.goToModifyUserInfo(fragment);
    }
}
