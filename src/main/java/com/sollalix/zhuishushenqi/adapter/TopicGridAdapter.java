/*
 * Adapts one page of the home topic grid. The full topic list and the page size are shared by all
 * pages, and each adapter maps its local positions into that list by adding page * pageSize. The
 * icon comes from a local resource when there is one, or else it is loaded from a URL.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.HomeTopicBean;

import java.util.List;

/**
 * One page of the home topic grid: the slice [page * pageSize, (page + 1) * pageSize) of topics.
 */
public class TopicGridAdapter extends BaseAdapter {
    private Context context;
    private List<HomeTopicBean> topics;
    private int page;
    private int pageSize;

    public TopicGridAdapter(Context context, List<HomeTopicBean> topics, int page, int pageSize) {
        this.context = context;
        this.topics = topics;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // Counts the items left from this page's start, capped at pageSize and floored at 0. With
        // 10 topics and pageSize 8: page 0 gives min(8, 10) = 8, page 1 gives min(8, 2) = 2, and
        // page 2 gives max(0, -6) = 0.
        return Math.max(0, Math.min(pageSize, topics.size() - page * pageSize));
    }

    @Override
    public Object getItem(int position) {
        // Converts a local position to an index in the full list. On page 1 with pageSize 8,
        // position 0 is topics.get(8).
        return topics.get(page * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index in the full list, so ids are unique across pages.
        return page * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_topic_header_item, parent, false);
        }
        HomeTopicBean topic = (HomeTopicBean) getItem(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        // A non-zero local resource wins.
        if (topic.getLocalIconRes() != 0) {
            icon.setImageResource(topic.getLocalIconRes());
        } else {
            // The placeholder is set before the load starts, so a recycled cell never shows the
            // previous topic's icon while the image loader fetches the new one.
            icon.setImageResource(R.drawable.zhanwei);
            ImageLoader.getInstance().displayImage(topic.getIconRes(), icon);
        }
        ((TextView) convertView.findViewById(R.id.label)).setText(topic.getName());
        return convertView;
    }
}
