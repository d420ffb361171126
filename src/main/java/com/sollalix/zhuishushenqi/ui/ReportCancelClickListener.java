/*
 * Dismisses the report bottom sheet when cancel is tapped. A null sheet is ignored, and the
 * builder argument is not kept.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.cocosw.bottomsheet.BottomSheet;

final class ReportCancelClickListener implements View.OnClickListener {

    private BottomSheet dialog;

    ReportCancelClickListener(ReportDialogBuilder owner, BottomSheet dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
