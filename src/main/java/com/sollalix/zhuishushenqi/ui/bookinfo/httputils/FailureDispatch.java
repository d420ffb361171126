/*
 * Runnable that CallbackDispatcher posts to the main Handler. When it runs, it hands the captured
 * failure to the task's callback on the UI thread.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.httputils;

final class FailureDispatch implements Runnable {
   private CallbackDispatcher dispatcher;
    private HttpFailure failure;
    FailureDispatch(CallbackDispatcher dispatcher ,HttpFailure failure)
   {
       this.dispatcher = dispatcher;
       this.failure = failure;
   }

    @Override
    public final void run() {
        this.dispatcher.requestTask.callback.onFailure(this.failure);
    }
}
