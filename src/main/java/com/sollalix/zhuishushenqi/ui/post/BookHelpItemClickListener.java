/*
 * Opens a tapped book-help post in BookHelpActivity, passing the post id as "extraBookHelpId".
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class BookHelpItemClickListener implements AdapterView.OnItemClickListener {
    private BookHelpListActivity activity;

    BookHelpItemClickListener(BookHelpListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header count is subtracted from the position. Taps on headers, which give a negative
        // index, or past the end of posts do nothing.
        int index = position - activity.listView.getHeaderViewsCount();
        if (index >= 0 && index < activity.posts.size()) {
            Intent intent = new Intent(activity, BookHelpActivity.class);
            intent.putExtra("extraBookHelpId", activity.posts.get(index).get_id());
            activity.startActivity(intent);
        }
    }
}
