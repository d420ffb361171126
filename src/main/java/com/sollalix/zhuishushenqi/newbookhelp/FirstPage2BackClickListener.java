/*
 * Closes the first-page screen by finishing the activity it was built with.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class FirstPage2BackClickListener implements View.OnClickListener {
    private NewBookHelpFirstPageActivity2 activity;

    FirstPage2BackClickListener(NewBookHelpFirstPageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
