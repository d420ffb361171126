/*
 * Routes each HTTP result of a RequestTask to that task's listener: when the task asks for
 * MAINTHREAD, the call is wrapped in a runnable and posted to the main-looper Handler, otherwise
 * the listener runs at once on the calling pool thread.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.httputils;

final class CallbackDispatcher implements ResponseCallback {

	final HttpExecutor.RequestTask task;

	CallbackDispatcher(HttpExecutor.RequestTask task) {
		this.task = task;
	}

	@Override
	public final void onError(HttpError error) {
		if (task.uiThread == HttpRequestBody.HttpUiThread.MAINTHREAD) {
			HttpExecutor.getInstance().mainHandler.post(new ErrorDispatchRunnable(this, error));
		} else {
			this.task.listener.onError(error);
		}
	}

	@Override
	public final void onSuccess(Object paramObject) {
		if (task.uiThread == HttpRequestBody.HttpUiThread.MAINTHREAD) {
			HttpExecutor.getInstance().mainHandler.post(new SuccessDispatchRunnable(this, paramObject));
		} else {
			this.task.listener.onSuccess(paramObject);
		}
	}
}
