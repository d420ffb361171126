/*
 * Lists important notifications under a header whose unimportant section gets a click listener.
 * setupList adds the header. getType and createAdapter tell the base fragment which notification
 * type and which adapter to use. The fragment listens on the bus only between onResume and
 * onPause, and onPause clears the important count in NotifCountManager.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.ImportantNotificationAdapter;
import com.sollalix.zhuishushenqi.adapter.NotificationAdapter;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.NotificationEvent;
import com.sollalix.zhuishushenqi.util.NotifCountManager;

public class ImportantNotificationFragment extends NotifFragment {
    private LinearLayout unimportantSection;
    @Override
    protected final void setupList(ListView listView) {
        // The header is inflated with the list as parent but not attached, so it gets the list's
        // layout params before addHeaderView adds it.
        View header = getActivity().getLayoutInflater().inflate(
                R.layout.important_notif_header, listView, false);
        listView.addHeaderView(header);
        unimportantSection = (LinearLayout) header
                .findViewById(R.id.unimportant_section);
        header.findViewById(R.id.red_dot);
        unimportantSection.setOnClickListener(new UnimportantSectionClickListener(this));
    }
    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        NotifCountManager.getInstance(getActivity());
    }

    /**
     * Clearing the important count on pause treats those notifications as seen once the fragment
     * leaves the foreground. Unregistering here matches the register in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        NotifCountManager.getInstance(getActivity()).clearImportant();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected final Type getType() {
        return Type.IMPORTANT;
    }

    @Override
    protected final NotificationAdapter createAdapter() {
        return new ImportantNotificationAdapter(getActivity()
                .getLayoutInflater());
    }

    @com.squareup.otto.Subscribe
    public void onNotifEvent(NotificationEvent notifEvent) {
        NotifCountManager.getInstance(getActivity());
    }
}
