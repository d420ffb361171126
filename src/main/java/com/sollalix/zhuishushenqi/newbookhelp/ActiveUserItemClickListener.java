package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.AdapterView;

// The grid shows the first five active users; its sixth cell is only a "more" picture.
final class ActiveUserItemClickListener implements AdapterView.OnItemClickListener {
    private NewBookHelpFragment2 fragment;

    ActiveUserItemClickListener(NewBookHelpFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.fragment.activeUsers != null && position < 5 && position < this.fragment.activeUsers.size()) {
            NewBookHelpFragment2.openUserPage(this.fragment, this.fragment.activeUsers.get(position));
        }
    }
}
