/*
 * Opens the tapped item through MhdListActivity by its name and logs the click; a null item at
 * that position ends the handler before anything is logged.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.MhdInfo;
import com.sollalix.zhuishushenqi.util.EventLogger;

final class MhdItemClickListener implements AdapterView.OnItemClickListener {
    private MhdListActivity activity;

    MhdItemClickListener(MhdListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MhdInfo info = (MhdInfo) parent.getItemAtPosition(position);
        if (info == null) {
            return;
        }
        EventLogger.logMhdListItemClick(activity);
        MhdListActivity.openMhd(activity, info.getName());
    }
}
