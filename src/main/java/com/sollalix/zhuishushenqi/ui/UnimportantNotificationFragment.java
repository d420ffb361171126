/*
 * Sets up the shared notification fragment for the unimportant type. It supplies the matching
 * adapter, built from the hosting activity's layout inflater.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.adapter.NotificationAdapter;
import com.sollalix.zhuishushenqi.adapter.UnimportantNotificationAdapter;

/**
 * The list of UnimportantNotificationActivity (named in its layout).
 */
public class UnimportantNotificationFragment extends NotifFragment {

    @Override
    protected final Type getType() {
        return Type.UNIMPORTANT;
    }

    @Override
    protected final NotificationAdapter createAdapter() {
        // Needs the fragment attached to an activity, because the inflater comes from
        // getActivity().
        return new UnimportantNotificationAdapter(getActivity().getLayoutInflater());
    }
}
