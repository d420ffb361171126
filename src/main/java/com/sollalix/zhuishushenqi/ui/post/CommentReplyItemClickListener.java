/*
 * Opens the reply box for whichever comment was tapped, passing that comment's id, author and
 * floor along with the tapped list position.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.PostComment;
import com.sollalix.zhuishushenqi.model.ReplyeeInfo;

/** A tap on a comment opens the send box as a reply to it. */
final class CommentReplyItemClickListener implements AdapterView.OnItemClickListener {
    private AbsPostActivity activity;

    CommentReplyItemClickListener(AbsPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include the list's header rows. Rows that are not PostComment objects, such as
        // the post header or the footer, are ignored.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof PostComment) {
            PostComment comment = (PostComment) item;
            activity.showReplyBox(new ReplyeeInfo(comment.get_id(), comment.getAuthor(), comment.getFloor()), position);
        }
    }
}
