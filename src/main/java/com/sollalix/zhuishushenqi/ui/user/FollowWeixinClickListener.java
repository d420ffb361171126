/*
 * On a tap, copies the account name through the activity and shows a toast asking the user to
 * search for it in the messaging app. One second later it sends empty message 1 to the activity's
 * handler.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;

import com.sollalix.zhuishushenqi.util.ToastUtil;

final class FollowWeixinClickListener implements View.OnClickListener {
    private final UserFollowWeixinActivity activity;

    FollowWeixinClickListener(UserFollowWeixinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserFollowWeixinActivity.copyAccountName(activity);
        ToastUtil.show(activity, "公众号名称已复制，请在微信中搜索关注");
        activity.handler.sendEmptyMessageDelayed(1, 1000L);
    }
}
