/*
 * Delivers a TocLoadTask's result on the main thread: a null TOC goes to onTocFailed, anything
 * else to onTocLoaded. With no listener it does nothing.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import com.sollalix.zhuishushenqi.model.Toc;

final class TocResultRunnable implements Runnable {
    private TocLoadTask task;
    private Toc toc;

    TocResultRunnable(TocLoadTask task, Toc toc) {
        this.task = task;
        this.toc = toc;
    }

    @Override
    public final void run() {
        if (this.task.callback == null) {
            return;
        }
        if (this.toc == null) {
            this.task.callback.onTocFailed();
        } else {
            this.task.callback.onTocLoaded(this.toc);
        }
    }
}
