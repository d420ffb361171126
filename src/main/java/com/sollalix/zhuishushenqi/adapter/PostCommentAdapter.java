/*
 * Shows a list of post comments, each bound into a CommentItemView built in code rather than
 * inflated from a layout.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sollalix.zhuishushenqi.model.PostComment;
import com.sollalix.zhuishushenqi.widget.CommentItemView;

import java.util.ArrayList;
import java.util.List;

public class PostCommentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PostComment> comments = new ArrayList<PostComment>();

    public PostCommentAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setComments(List<PostComment> comments) {
        // Copies the list, so later changes to the caller's list do not reach the rows until
        // setComments is called again.
        this.comments = new ArrayList<PostComment>(comments);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public PostComment getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is already a CommentItemView. Otherwise a new one
        // is built with the inflater's context.
        CommentItemView view = convertView instanceof CommentItemView ? (CommentItemView) convertView
                : new CommentItemView(inflater.getContext());
        view.setComment(getItem(position));
        return view;
    }
}
