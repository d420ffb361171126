/*
 * Routes a request's outcome to the caller's HttpCallback. When the task's uiThread is MAINTHREAD,
 * it wraps the result in a FailureDispatch or SuccessDispatch and posts that to the manager's
 * main-thread Handler. Otherwise it calls the callback directly on the current worker thread. The
 * posted runnables read the callback from the shared RequestTask when they run.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.httputils;

import android.os.Handler;

final class CallbackDispatcher implements HttpCallback {

    final HttpRequestManager.RequestTask requestTask;
    CallbackDispatcher(HttpRequestManager.RequestTask requestTask)
    {
        this.requestTask = requestTask;
    }


    @Override
    public final void onFailure(final HttpFailure e) {
        HttpRequestManager.RequestTask task = this.requestTask;
        // Only MAINTHREAD causes a post; ISBACKGROUND or a null uiThread (never set on the
        // builder) runs the callback on the worker thread.
        if(task.uiThread == HttpRequestBody.HttpUiThread.MAINTHREAD)
        {
            Handler handler = this.requestTask.mainHandler();
            Runnable runnable = new FailureDispatch(this, e);
            handler.post(runnable);
        }else
        {
            HttpCallback callback = this.requestTask.callback;
            callback.onFailure(e);
        }
    }

    @Override
    public void onSuccess(final Object result) {
        HttpRequestManager.RequestTask task = this.requestTask;
        if(task.uiThread == HttpRequestBody.HttpUiThread.MAINTHREAD)
        {
            Handler handler = this.requestTask.mainHandler();
            Runnable runnable = new SuccessDispatch(this, result);
            handler.post(runnable);
        }else
        {
            HttpCallback callback = this.requestTask.callback;
            callback.onSuccess(result);
        }
    }
}
