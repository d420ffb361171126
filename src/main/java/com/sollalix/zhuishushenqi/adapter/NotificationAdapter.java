/*
 * Lists one kind of notification, optionally led by a header row whose text a subclass supplies by
 * overriding getTitle. Every position is shifted by titleRows(). With a title, position 0 is the
 * header and position p maps to item p - 1; without one, positions map straight to items. Both row
 * kinds share one layout, so each bind sets the visibility of the content and time views
 * explicitly. Subclasses reach the context, type and login token through the protected getters.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.NotificationItem;
import com.sollalix.zhuishushenqi.ui.NotifFragment;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rows of one kind of notification. View type 0 is the title row (when getTitle() gives one),
 * 1 a notification; neither 0 nor 2 opens anything.
 */
public abstract class NotificationAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final NotifFragment.Type type;
    private final List<NotificationItem> items = new ArrayList<>();

    public NotificationAdapter(LayoutInflater inflater, NotifFragment.Type type) {
        this.inflater = inflater;
        this.type = type;
    }

    protected Context getContext() {
        return inflater.getContext();
    }

    protected NotifFragment.Type getType() {
        return type;
    }

    protected String getToken() {
        // Read from UserManager on every call, not cached, so it follows the current login.
        return UserManager.getToken(getContext());
    }

    protected String getTitle() {
        return null;
    }

    private int titleRows() {
        // getTitle is asked again on every call, so every position mapping follows whatever it
        // returns at that moment.
        return getTitle() != null ? 1 : 0;
    }

    public void setItems(NotificationItem[] list) {
        // Clears and then adds, so replacing the rows redraws only once, from addItems.
        items.clear();
        addItems(list);
    }

    public void addItems(NotificationItem[] list) {
        // The array must not be null; an empty array only triggers a redraw.
        items.addAll(Arrays.asList(list));
        notifyDataSetChanged();
    }

    public int getNotificationCount() {
        // Counts notifications only, without the header row.
        return items.size();
    }

    public NotificationItem getNotification(int position) {
        // Maps a list position to an item. With a title, position 3 gives items.get(2). Call it
        // only for view type 1, since the header position would map to index -1.
        return items.get(position - titleRows());
    }

    @Override
    public int getCount() {
        // With a title and 5 items this gives 6.
        return items.size() + titleRows();
    }

    @Override
    public Object getItem(int position) {
        // The header row has no item and gives null.
        return getItemViewType(position) == 1 ? getNotification(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // With a title, only position 0 is type 0. Without one, every position is type 1.
        return position < titleRows() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view may come from either row kind, because both use item_notification.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_notification, parent, false);
        TextView title = (TextView) view.findViewById(R.id.notif_title);
        TextView content = (TextView) view.findViewById(R.id.notif_content);
        TextView time = (TextView) view.findViewById(R.id.notif_time);
        if (getItemViewType(position) == 0) {
            title.setText(getTitle());
            // Hidden here and made visible again for notifications, so a recycled header row
            // cannot leave them hidden.
            content.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
            return view;
        }
        NotificationItem item = getNotification(position);
        title.setText(item.getTitle());
        content.setText(item.getContent());
        content.setVisibility(View.VISIBLE);
        // A null created date shows as an empty string. A new formatter is built for each bind, in
        // the default locale.
        time.setText(item.getCreated() != null ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getCreated()) : "");
        time.setVisibility(View.VISIBLE);
        return view;
    }
}
