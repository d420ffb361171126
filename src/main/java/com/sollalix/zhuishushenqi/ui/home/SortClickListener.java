/*
 * Opens SortHomeTopicActivity on click, passing the fragment's sortedTopics under the extra "list"
 * so the sort screen starts from the current topic order.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

final class SortClickListener implements View.OnClickListener {
    private CommunityForumFragment fragment;

    SortClickListener(CommunityForumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SortHomeTopicActivity.class);
        intent.putExtra("list", fragment.sortedTopics);
        fragment.startActivity(intent);
    }
}
