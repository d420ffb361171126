/*
 * Runs when the publish action is pressed. Without a logged-in account it toasts and opens login.
 * Otherwise it shows the first input problem from the activity, and only when there is none does
 * it start a PublishTask with the account token.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

final class AddTopicPublishListener implements BaseActivity.ActionListener {
    private AddTopicActivity activity;

    AddTopicPublishListener(AddTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        Account account = UserManager.getCurrentAccount();
        if (account == null) {
            ToastUtil.show(activity, "请登录后再发布");
            activity.startActivity(AuthLoginActivity.createIntent(activity));
            return;
        }
        String problem = activity.checkInput();
        if (problem != null) {
            ToastUtil.show(activity, problem);
            return;
        }
        activity.new PublishTask().start(account.getToken());
    }
}
