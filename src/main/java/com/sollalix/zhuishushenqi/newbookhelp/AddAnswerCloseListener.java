/*
 * Closes the answer input panel. It first dismisses the soft keyboard bound to the answer editor's
 * window, then hides the book container.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class AddAnswerCloseListener implements View.OnClickListener {
    private AddAnswerActivity activity;

    AddAnswerCloseListener(AddAnswerActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.answerEditor.getWindowToken(), 0);
        this.activity.bookContainer.setVisibility(View.GONE);
    }
}
