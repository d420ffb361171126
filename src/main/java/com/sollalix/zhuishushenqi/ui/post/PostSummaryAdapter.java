/*
 * Binds post summaries of three model types into one row layout with a title, a second line and a
 * count. bindItem picks the branch by runtime type, so an item of any other type leaves the row as
 * it was.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.DiscussSummary;
import com.sollalix.zhuishushenqi.model.GirlTopicSummary;
import com.sollalix.zhuishushenqi.model.ReviewSummary;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;

final class PostSummaryAdapter extends BaseListAdapter {

    PostSummaryAdapter(Activity activity) {
        super(activity, R.layout.item_post_summary);
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{R.id.post_item_title, R.id.post_item_desc, R.id.post_item_count};
    }

    @Override
    protected void bindItem(int position, Object item) {
        if (item instanceof ReviewSummary) {
            ReviewSummary review = (ReviewSummary) item;
            setText(0, review.getTitle());
            // A missing nested book, helpful or author object becomes empty text instead of a null
            // dereference.
            setText(1, review.getBook() != null ? review.getBook().getTitle() : "");
            // For example, 12 yes votes show as "12人觉得有用"; discussion and topic rows show the
            // comment count instead.
            setText(2, review.getHelpful() != null ? review.getHelpful().getYes() + "人觉得有用" : "");
        } else if (item instanceof DiscussSummary) {
            DiscussSummary post = (DiscussSummary) item;
            setText(0, post.getTitle());
            setText(1, post.getAuthor() != null ? post.getAuthor().getNickname() : "");
            setText(2, post.getCommentCount() + "条评论");
        } else if (item instanceof GirlTopicSummary) {
            GirlTopicSummary topic = (GirlTopicSummary) item;
            setText(0, topic.getTitle());
            setText(1, topic.getAuthor() != null ? topic.getAuthor().getNickname() : "");
            setText(2, topic.getCommentCount() + "条评论");
        }
    }
}
