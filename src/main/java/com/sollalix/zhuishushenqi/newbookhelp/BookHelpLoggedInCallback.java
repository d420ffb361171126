/*
 * Action that the my-book-help activity registers through BaseActivity's ActionListener hook. It
 * opens the book-help front page and logs an event.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;

import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;

final class BookHelpLoggedInCallback implements BaseActivity.ActionListener {
    private MyBookHelpActivity activity;

    BookHelpLoggedInCallback(MyBookHelpActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onAction() {
        Intent intent = new Intent(this.activity, NewBookHelpFirstPageActivity2.class);
        this.activity.startActivity(intent);
        EventLogger.logNewBookHelp(this.activity, "我-书荒提问-书荒区");
    }
}
