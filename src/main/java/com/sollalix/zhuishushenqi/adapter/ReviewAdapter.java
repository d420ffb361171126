/*
 * Binds book reviews into rows through BaseListAdapter, showing the author's avatar and nickname.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.BookReview;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;

public final class ReviewAdapter extends BaseListAdapter {

    public ReviewAdapter(LayoutInflater inflater) {
        super(inflater, R.layout.list_item_book_review);
    }

    @Override
    protected int[] getViewIds() {
        // Index 0 is the avatar and index 1 the user name, as used in bindData.
        return new int[]{R.id.avatar, R.id.user};
    }

    @Override
    protected void bindData(int position, Object item) {
        BookReview review = (BookReview) item;
        SmartImageView avatar = findView(0, SmartImageView.class);
        // With no author, the default avatar is shown, the click listener is removed and the name
        // is emptied. Otherwise a recycled row would keep the last author's picture, name and
        // click target.
        if (review.author != null) {
            avatar.setImageUrl(review.author.getScaleAvatar(), R.drawable.avatar_default);
            avatar.setOnClickListener(new ReviewAuthorClickListener(this, review));
            setText(1, review.author.getNickname());
        } else {
            avatar.setImageResource(R.drawable.avatar_default);
            avatar.setOnClickListener(null);
            setText(1, "");
        }
    }
}
