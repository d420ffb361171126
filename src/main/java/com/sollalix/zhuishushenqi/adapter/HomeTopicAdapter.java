/*
 * Drives the community rows for the books on the shelf, one row per BookShelfTopic. setData swaps
 * in a new list and redraws. Each bind may also notify the owning fragment.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.BookShelfTopic;
import com.sollalix.zhuishushenqi.ui.home.CommunityForumFragment;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.util.ArrayList;
import java.util.List;

/**
 * The community rows of the books on the shelf: cover, title and post count.
 */
public class HomeTopicAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is optional; without it, getView binds the row and reports nothing.
     */
    private CommunityForumFragment fragment;
    private List<BookShelfTopic> topics = new ArrayList<BookShelfTopic>();

    public HomeTopicAdapter(Context context) {
        this.context = context;
    }

    public void setFragment(CommunityForumFragment fragment) {
        this.fragment = fragment;
    }

    public void setData(List<BookShelfTopic> topics) {
        // The list is kept by reference, not copied.
        this.topics = topics;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no recycled view. The child views are looked up again on
            // each bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_home_topic, parent, false);
        }
        BookShelfTopic topic = topics.get(position);
        ((CoverView) convertView.findViewById(R.id.cover)).setImageUrl(topic.getFullCover(), R.drawable.cover_default);
        ((TextView) convertView.findViewById(R.id.title)).setText(topic.getTitle());
        TextView countView = (TextView) convertView.findViewById(R.id.comment_count);
        // The count is hidden when it is zero or below, so recycled rows never show a stale
        // number.
        if (topic.getPostCount() > 0) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(topic.getPostCount()));
        } else {
            countView.setVisibility(View.GONE);
        }
        if (fragment != null) {
            // Called on every bind, so a row scrolled back into view calls it again.
            fragment.reportExposure();
        }
        return convertView;
    }
}
