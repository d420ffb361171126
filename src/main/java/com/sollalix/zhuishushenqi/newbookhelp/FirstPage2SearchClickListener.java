/*
 * Opens NewBookHelpSearchActivity without a "tag" extra, so the search screen shows its input box
 * and waits for a typed keyword.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

final class FirstPage2SearchClickListener implements View.OnClickListener {
    private NewBookHelpFirstPageActivity2 activity;

    FirstPage2SearchClickListener(NewBookHelpFirstPageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, NewBookHelpSearchActivity.class));
    }
}
