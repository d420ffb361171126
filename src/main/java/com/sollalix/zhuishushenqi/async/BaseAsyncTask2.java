/*
 * AsyncTask base that can hold a Context or an Activity for its subclasses. It runs tasks on the
 * shared THREAD_POOL_EXECUTOR, so several tasks may run in parallel instead of on the serial
 * executor that execute() uses.
 */
package com.sollalix.zhuishushenqi.async;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

public abstract class BaseAsyncTask2<P, Pr, R> extends AsyncTask<P, Pr, R> {
    protected Context context;
    protected Activity activity;

    public BaseAsyncTask2() {
    }

    public BaseAsyncTask2(Context context) {
        this.context = context;
    }

    public BaseAsyncTask2(Activity activity) {
        // An Activity is a Context, so both fields point at it.
        this.context = activity;
        this.activity = activity;
    }

    @SafeVarargs
    public final AsyncTask<P, Pr, R> start(P... params) {
        return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    @SafeVarargs
    public final AsyncTask<P, Pr, R> launch(P... params) {
        return start(params);
    }
}
