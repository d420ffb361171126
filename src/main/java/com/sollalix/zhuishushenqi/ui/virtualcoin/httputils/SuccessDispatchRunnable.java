/*
 * Carries one result, possibly null, to the main thread, where run passes it to the listener of
 * the dispatcher's task.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.httputils;

final class SuccessDispatchRunnable implements Runnable {
    private Object data;
    private CallbackDispatcher wrapper;

    SuccessDispatchRunnable(CallbackDispatcher wrapper, Object data) {
        this.wrapper = wrapper;
        this.data = data;
    }

    @Override
    public final void run() {
        wrapper.task.listener.onSuccess(data);
    }
}
