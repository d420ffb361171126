/*
 * Guests are sent to the login screen and nothing else happens. A signed-in user gets
 * AddAnswerActivity with the question id, plus the activity's bestAnswerContent and bestAnswerId
 * as the myAnswer extras.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

// Answer the question, or edit one's own answer when the question came back with it.
final class GoAnswerClickListener implements View.OnClickListener {
    private NewBookHelpQuestionDetailActivity activity;

    GoAnswerClickListener(NewBookHelpQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!UserManager.isLoggedIn()) {
            this.activity.startActivity(AuthLoginActivity.createIntent(this.activity));
            return;
        }
        Intent intent = new Intent(this.activity, AddAnswerActivity.class);
        intent.putExtra("questionId", this.activity.questionId);
        // These fields are read at click time, so the extras carry whatever the detail screen
        // loaded last.
        intent.putExtra("myAnswer", this.activity.bestAnswerContent);
        intent.putExtra("myAnswerId", this.activity.bestAnswerId);
        this.activity.startActivity(intent);
    }
}
