/*
 * Checks the login state on every click.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

// The text button at the end of the search bar asks a question.
final class FirstPage2CancelClickListener implements View.OnClickListener {
    private NewBookHelpFirstPageActivity2 activity;

    FirstPage2CancelClickListener(NewBookHelpFirstPageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A signed-in user opens AddQuestionActivity; anyone else gets the intent that
        // AuthLoginActivity.createIntent builds, and the question screen is not opened.
        if (UserManager.isLoggedIn()) {
            this.activity.startActivity(new Intent(this.activity, AddQuestionActivity.class));
        } else {
            this.activity.startActivity(AuthLoginActivity.createIntent(this.activity));
        }
    }
}
