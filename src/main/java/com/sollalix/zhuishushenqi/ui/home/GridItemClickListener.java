package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.HomeTopicBean;
import com.sollalix.zhuishushenqi.ui.post.BookHelpListActivity;
import com.sollalix.zhuishushenqi.ui.post.CommonPostListActivity;
import com.sollalix.zhuishushenqi.ui.post.GirlTopicListActivity;
import com.sollalix.zhuishushenqi.ui.post.ReviewListActivity;

/**
 * Opens the post list screen that matches a clicked community topic.
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {
    private CommunityForumFragment fragment;

    GridItemClickListener(CommunityForumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeTopicBean topic = (HomeTopicBean) parent.getItemAtPosition(position);
        FragmentActivity activity = fragment.getActivity();
        // The topic's block string picks the screen: girl, help and review have their own
        // activities, and every other block uses the common list with the block and topic name.
        String block = topic.getBlock();
        Intent intent;
        if ("girl".equals(block)) {
            intent = new Intent(activity, GirlTopicListActivity.class);
        } else if ("help".equals(block)) {
            intent = new Intent(activity, BookHelpListActivity.class);
            // Only the help screen is given the block as an extra.
            intent.putExtra("post_block", block);
        } else if ("review".equals(block)) {
            intent = new Intent(activity, ReviewListActivity.class);
        } else {
            intent = CommonPostListActivity.createIntent(activity, block, topic.getName());
        }
        // The intent is not started here; it is handed on with the block and name, and
        // handleTopicClick decides what to do with it.
        CommunityForumFragment.handleTopicClick(fragment, activity, block, intent, topic.getName());
    }
}
