/*
 * Opens the post tabs of the book behind a tapped row of the fragment's topic list, passing that
 * topic's book id and title.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.BookShelfTopic;
import com.sollalix.zhuishushenqi.ui.post.BookPostTabActivity;

final class TopicItemClickListener implements AdapterView.OnItemClickListener {
    private CommunityForumFragment fragment;

    TopicItemClickListener(CommunityForumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header views first. With one header, position 3 maps to shelfTopics
        // index 2. Header taps give a negative index and are ignored, as are positions past the
        // end of the list.
        int index = position - fragment.listView.getHeaderViewsCount();
        if (index >= 0 && index < fragment.shelfTopics.size()) {
            BookShelfTopic topic = fragment.shelfTopics.get(index);
            fragment.startActivity(BookPostTabActivity.createIntent(fragment.getActivity(), topic.getBookId(), topic.getTitle()));
        }
    }
}
