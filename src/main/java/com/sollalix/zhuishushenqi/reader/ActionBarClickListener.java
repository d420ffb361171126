/*
 * Forwards each click on an action bar view to the static ReaderActionBar.handleClick, passing the
 * bar it was built with and the clicked view's id.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class ActionBarClickListener
implements View.OnClickListener
{
    private ReaderActionBar actionBar;

    ActionBarClickListener(ReaderActionBar paramReaderActionBar)
    {
        this.actionBar = paramReaderActionBar;
    }

    public final void onClick(View paramView)
    {
        ReaderActionBar.handleClick(this.actionBar, paramView.getId());
    }
}
