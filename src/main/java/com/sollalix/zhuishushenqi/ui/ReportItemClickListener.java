/*
 * Handles a tap in the report list. It closes the sheet first, then passes the tapped position to
 * the builder's listener if one was given.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.AdapterView;

import com.cocosw.bottomsheet.BottomSheet;

final class ReportItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    private ReportDialogBuilder owner;
    private BottomSheet dialog;

    ReportItemClickListener(ReportDialogBuilder owner, BottomSheet dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissing happens even when there is no listener, so any tap closes the sheet.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        if (this.owner.listener != null) {
            this.owner.listener.onSelected(position);
        }

    }
}
