package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sollalix.zhuishushenqi.model.PostComment;
import com.sollalix.zhuishushenqi.widget.CommentItemView;

import java.util.ArrayList;
import java.util.List;

final class PostCommentsAdapter extends BaseAdapter {
    private List<PostComment> comments = new ArrayList<PostComment>();

    void setComments(List<PostComment> comments) {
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
        CommentItemView view = convertView instanceof CommentItemView ? (CommentItemView) convertView
                : new CommentItemView(parent.getContext());
        view.setComment(getItem(position));
        return view;
    }
}
