/*
 * Runnable that CallbackDispatcher posts to the main Handler. When it runs, it passes the captured
 * result to the task's callback on the UI thread.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.httputils;

final class SuccessDispatch implements Runnable{
   private CallbackDispatcher dispatcher;
    private Object result;
    SuccessDispatch(CallbackDispatcher dispatcher, Object result)
   {
       this.dispatcher = dispatcher;
       this.result = result;
   }

    @Override
    public final void run() {
        this.dispatcher.requestTask.callback.onSuccess(this.result);
    }
}
