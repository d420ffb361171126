/*
 * Binds book topic posts into rows through BaseListAdapter: author avatar and name, time, title
 * and comment count.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.model.TopicPost;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;
import com.sollalix.zhuishushenqi.util.DateUtil;

public final class TopicPostAdapter extends BaseListAdapter {

    public TopicPostAdapter(LayoutInflater inflater) {
        super(inflater, R.layout.list_item_book_topic);
    }

    @Override
    protected int[] getViewIds() {
        // The order fixes the indexes used in bindData, from 0 (avatar) to 4 (comment count).
        return new int[]{R.id.avatar, R.id.user, R.id.time, R.id.title, R.id.comment_count};
    }

    @Override
    protected void bindData(int position, Object item) {
        TopicPost post = (TopicPost) item;
        Author author = post.getAuthor();
        SmartImageView avatar = findView(0, SmartImageView.class);
        // With no author, the default avatar is shown, the listener is removed and the name is
        // emptied, so a recycled row keeps none of the previous author.
        if (author != null) {
            avatar.setImageUrl(author.getScaleAvatar(), R.drawable.avatar_default);
            avatar.setOnClickListener(new TopicAuthorClickListener(this, post));
            setText(1, author.getNickname());
        } else {
            avatar.setImageResource(R.drawable.avatar_default);
            avatar.setOnClickListener(null);
            setText(1, "");
        }
        // A null update time shows an empty string instead of calling formatTime.
        setText(2, post.getUpdated() != null ? DateUtil.formatTime(post.getUpdated()) : "");
        setText(3, post.getTitle());
        // The count is always shown, including 0.
        setText(4, String.valueOf(post.getCommentCount()));
    }
}
