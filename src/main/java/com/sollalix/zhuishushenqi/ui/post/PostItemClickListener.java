/*
 * Opens the detail screen for a tapped post in the common post list. It maps the row position into
 * the discussion list and chooses extras by post type. Every launch uses request code 101, so
 * results come back to this activity under that code.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.DiscussSummary;

final class PostItemClickListener implements AdapterView.OnItemClickListener {
    private CommonPostListActivity activity;

    PostItemClickListener(CommonPostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Header rows shift positions. With one header, tapping position 3 gives itemPos 2, and
        // tapping the header gives -1, which the range check ignores.
        int itemPos = position - activity.listView.getHeaderViewsCount();
        if (itemPos >= 0 && itemPos < activity.discussions.size()) {
            DiscussSummary discussSummary = activity.discussions.get(itemPos);
            // A null summary or an empty postType opens nothing. A post with no author passes a
            // null author id.
            if (discussSummary != null && !activity.postType.isEmpty()) {
                String author = null;
                if (discussSummary.getAuthor() != null) {
                    author = discussSummary.getAuthor().get_id();
                }
                // "ramble" and "android-feedback" launch with their fixed type and no extras.
                // Every other type also passes position and mNormalPostEventId.
                switch (activity.postType) {
                    case "ramble":
                        activity.startActivityForResult(PostDetailActivity.createIntent(activity, discussSummary.get_id(), "ramble", author), 101);
                        return;
                    case "android-feedback":
                        activity.startActivityForResult(PostDetailActivity.createIntent(activity, discussSummary.get_id(), "android-feedback", author), 101);
                        return;
                    default:
                        Intent intent = PostDetailActivity.createIntent(activity, discussSummary.get_id(), activity.postType, author);
                        // The position is 1-based, so itemPos 0 sends "1".
                        intent.putExtra("position", String.valueOf(itemPos + 1));
                        // This is the activity's userId field, which the comment-count sort
                        // listener overwrites with UserManager.getUserId before logging.
                        intent.putExtra("mNormalPostEventId", activity.userId);
                        activity.startActivityForResult(intent, 101);
                        return;
                }
            }
        }
    }
}
