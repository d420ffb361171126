/*
 * Toggles selection of the tapped book row on the select-book screen.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.view.View;
import android.widget.AdapterView;

final class SelectBookItemClickListener implements AdapterView.OnItemClickListener {
    private UGCGuideSelectBookActivity activity;

    SelectBookItemClickListener(UGCGuideSelectBookActivity param) {
        this.activity = param;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        try {
            // The position is passed unchanged, and any exception from toggleSelection is caught
            // and dropped without a message.
            this.activity.toggleSelection(paramInt);
            return;
        } catch (Exception e) {
        }
    }
}
