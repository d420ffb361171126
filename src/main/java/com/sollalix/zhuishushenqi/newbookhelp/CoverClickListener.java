package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

// The loading cover of the active-user header reloads the users.
final class CoverClickListener implements View.OnClickListener {
    private NewBookHelpFragment2 fragment;

    CoverClickListener(NewBookHelpFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.loadActiveUsers();
    }
}
