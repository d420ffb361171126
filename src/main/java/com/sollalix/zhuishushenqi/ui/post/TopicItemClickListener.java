/*
 * Opens the detail screen of a tapped topic, for a result with request code 101.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.TopicPost;

final class TopicItemClickListener implements AdapterView.OnItemClickListener {
    private BookTopicListFragment fragment;

    TopicItemClickListener(BookTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header rows, so they are shifted to index topics. Example: with 1
        // header, position 3 gives index 2, and a tap on the header gives -1.
        int index = position - fragment.listView.getHeaderViewsCount();
        // Taps on headers or on rows past the data (such as a footer) fall outside the range and
        // are ignored.
        if (index >= 0 && index < fragment.topics.size()) {
            TopicPost post = fragment.topics.get(index);
            // A post without an author passes a null author id rather than failing.
            String authorId = post.getAuthor() != null ? post.getAuthor().get_id() : null;
            fragment.startActivityForResult(PostDetailActivity.createIntent(fragment.getActivity(), post.get_id(), post.getType(), authorId), 101);
        }
    }
}
