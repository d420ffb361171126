/*
 * Runs after a sign-in step on the detail screen and resumes the action that needed an account.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

final class LoginCallbackListener implements BaseActivity.ActionListener {
    private UGCDetailActivity activity;
    private boolean login;

    LoginCallbackListener(UGCDetailActivity param, boolean paramBoolean) {
        this.activity = param;
        this.login = paramBoolean;
    }

    @Override
    public final void onAction() {
        Account account = UserManager.getAccount(this.activity);
        // Still no account means nothing happens; otherwise login true collects the list and false
        // opens the share dialog.
        if (account != null) {
            if (this.login) {
                this.activity.collect(account);
                return;
            }
            this.activity.showShareDialog();
        }
    }
}
