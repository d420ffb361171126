/*
 * Runnable that casts the binder's activity to ReaderActivity and calls reloadPage on it; the
 * activity must be a ReaderActivity.
 */
package com.sollalix.zhuishushenqi.reader;

final class ReaderActivityRefreshTask
implements Runnable
{
    private PageBinder binder;

    ReaderActivityRefreshTask(PageBinder paramPageBinder)
    {
        this.binder = paramPageBinder;
    }

    public final void run()
    {
        ((ReaderActivity)this.binder.activity).reloadPage();
    }
}
