/*
 * Maps clicks on the reader web action bar's four buttons to indexes for
 * ReaderWebActionBar.notifyButtonClick: back is 0, chapter URL is 1, topic is 2 and read mode is
 * 3.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.R;

final class ActionBarClickListener2 implements View.OnClickListener
{
    private ReaderWebActionBar actionBar;

    ActionBarClickListener2(ReaderWebActionBar actionBar)
    {
        this.actionBar = actionBar;
    }

    public final void onClick(View view)
    {
        int id = view.getId();
        // Views with any other id are ignored.
        if (id == R.id.reader_oper_back)
            ReaderWebActionBar.notifyButtonClick(this.actionBar, 0);
        else if (id == R.id.reader_ab_chapter_url_view)
            ReaderWebActionBar.notifyButtonClick(this.actionBar, 1);
        else if (id == R.id.reader_ab_topic)
            ReaderWebActionBar.notifyButtonClick(this.actionBar, 2);
        else if (id == R.id.reader_ab_read_mode)
            ReaderWebActionBar.notifyButtonClick(this.actionBar, 3);
    }
}
