/*
 * Opens the screen for a tapped notification. The list position is shifted past the header rows
 * and view types that cannot be clicked are skipped. A binder for the notification's type supplies
 * the intent, which gets the notification's user as the post_user_id extra.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.NotificationItem;
import com.sollalix.zhuishushenqi.viewbinder.notification.NotifBinderFactory;

final class NotifItemClickListener implements AdapterView.OnItemClickListener {
    private NotifFragment fragment;

    NotifItemClickListener(NotifFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= this.fragment.listView.getHeaderViewsCount()) {
            // With one header row, list position 3 becomes adapter position 2. Taps on header rows
            // fail the check above and do nothing.
            position -= this.fragment.listView.getHeaderViewsCount();
            int viewType = this.fragment.notifAdapter.getItemViewType(position);
            boolean isTypeTwo = false;
            boolean skip;
            if (viewType == 0) {
                skip = true;
            } else {
                skip = false;
            }

            if (viewType == 2) {
                isTypeTwo = true;
            }

            // view types 0 and 2 are not clickable
            skip |= isTypeTwo;
            if (!skip) {
                NotificationItem item = this.fragment.notifAdapter.getNotification(position);
                Intent intent = NotifBinderFactory.create(item).getIntent(this.fragment.getActivity());
                // The binder may return no intent, and the tap is then ignored.
                if (intent != null) {
                    intent.putExtra("post_user_id", item.getUser());
                    this.fragment.startActivity(intent);
                }
            }
        }

    }
}
