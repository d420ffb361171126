package com.sollalix.zhuishushenqi.ui.appstart.base;

import android.os.AsyncTask;

/**
 * A task run once at start-up, off the main thread.
 */
public abstract class StartupTask extends AsyncTask<Object, Object, Object> {

    public final void start() {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
