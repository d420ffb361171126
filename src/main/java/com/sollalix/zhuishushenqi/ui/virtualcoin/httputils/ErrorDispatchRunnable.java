/*
 * Carries one HttpError to the main thread, where run hands it to the listener of the task that
 * the CallbackDispatcher holds.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.httputils;

final class ErrorDispatchRunnable implements Runnable {
    private HttpError error;
    private CallbackDispatcher wrapper;

    ErrorDispatchRunnable(CallbackDispatcher wrapper, HttpError error) {
        this.wrapper = wrapper;
        this.error = error;
    }

    @Override
    public final void run() {
        wrapper.task.listener.onError(error);
    }
}
