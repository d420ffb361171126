/*
 * A long press shows a delete confirmation. Choosing delete starts the row's removal animation
 * through the activity; the record itself is removed when the animation ends.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

/**
 * A long press asks whether to delete the row, which then animates out.
 */
final class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final ReadHistoryActivity activity;

    HistoryItemLongClickListener(ReadHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
        new AlertDialog.Builder(activity)
                .setMessage("删除这条阅读记录？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Looks up the entry at the moment the dialog button is pressed, using the
                        // position captured at the long press.
                        ReadHistoryActivity.playDeleteAnimation(activity, view, activity.historyList.get(position), position);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        // Returning true consumes the long press, so no item click fires afterwards.
        return true;
    }
}
