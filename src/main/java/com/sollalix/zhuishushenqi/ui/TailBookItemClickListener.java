/*
 * Forwards a tap on a tail book list row to the activity's openBookAt, using the row position and
 * ignoring the row id.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.AdapterView;

final class TailBookItemClickListener implements AdapterView.OnItemClickListener
{
    private TailBookListActivity activity;

    TailBookItemClickListener(TailBookListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        activity.openBookAt(position);
    }
}
