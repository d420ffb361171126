/*
 * A vertical comment row inflated from item_post_comment. setComment stores the comment and fills
 * the author and content texts through refreshData, which can be called again to redraw after the
 * stored comment changes.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.PostComment;

public class CommentItemView extends LinearLayout {
    private PostComment comment;

    public CommentItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_post_comment, this, true);
    }

    public CommentItemView(Context context, AttributeSet attrs) {
        // The attributes are ignored; inflation happens in the one-argument constructor.
        this(context);
    }

    public void setComment(PostComment comment) {
        this.comment = comment;
        refreshData();
    }

    public PostComment getComment() {
        return comment;
    }

    public void refreshData() {
        // Before a comment is set the layout's own texts stay.
        if (comment == null) {
            return;
        }
        // A missing author gives an empty name, so the author line still shows the floor.
        String name = comment.getAuthor() != null ? comment.getAuthor().getNickname() : "";
        ((TextView) findViewById(R.id.comment_item_author)).setText(comment.getFloor() + "楼  " + name);
        String content = comment.getContent();
        // Example: floor 3 by A replying to B shows "3楼  A" and "回复 B：" before the text; if the
        // replied comment has no author, the content shows without a prefix.
        if (comment.getReplyTo() != null && comment.getReplyTo().getAuthor() != null) {
            content = "回复 " + comment.getReplyTo().getAuthor().getNickname() + "：" + content;
        }
        ((TextView) findViewById(R.id.comment_item_content)).setText(content);
    }
}
