/*
 * Base for tasks tied to an Activity that show a modal progress dialog while they run.
 * onPreExecute shows the dialog unless the activity is finishing or progress is turned off.
 * doInBackground calls the subclass's runInBackground and turns any exception into a null result.
 * onPostExecute dismisses the dialog before handing the result to onResult. Cancelling the dialog
 * cancels the task through TaskCancelListener.
 */
package com.sollalix.zhuishushenqi.async;

import android.app.Activity;
import android.app.ProgressDialog;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.ToastUtil;

public abstract class BaseAsyncTask<Input, E> extends
		BaseAsyncTask2<Input, Void, E> {
	private ProgressDialog dialog;
	private Activity activity;
	private String message;
	/**
	 * Never changed in this class, so the dialog can always be cancelled with the back key.
	 */
	private boolean cancelable = true;

	private boolean showProgress = true;

	public BaseAsyncTask(Activity activity) {
		this.activity = activity;
		message = activity.getString(R.string.loading);
		// Also fills the context field inherited from BaseAsyncTask2.
		context = activity;
	}

	public BaseAsyncTask(Activity activity, int resid) {
		this.activity = activity;
		message = activity.getString(resid);
		context = activity;
	}

	public BaseAsyncTask(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
		context = activity;
	}

	public BaseAsyncTask(Activity activity, int resid, boolean showProgress) {
		this(activity, resid);
		this.showProgress = showProgress;
	}

	@Override
	public void onPreExecute() {
		String message = this.message;
		TaskCancelListener listener = new TaskCancelListener(this);

		// No dialog is shown for a finishing activity, since adding a window to it can fail.
		if (!activity.isFinishing() && showProgress) {
			this.dialog = ProgressDialog.show(activity, null, message, true,
					cancelable, listener);
			// Touches outside the dialog do not cancel it. Only the back key does.
			this.dialog.setCanceledOnTouchOutside(false);
		}
		super.onPreExecute();
	}

	@Override
	public E doInBackground(Input... params) {
		E localObject1 = null;
		try {
			localObject1 = runInBackground(params);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return localObject1;
	}

	@Override
	public void onPostExecute(E result) {
		super.onPostExecute(result);
		try {
			// Dismissal errors are ignored and the field is cleared either way, so onResult still
			// runs after a failed dismiss.
			if (this.dialog != null)
				this.dialog.dismiss();
		} catch (Exception localException) {
		} finally {
			this.dialog = null;
		}
		onResult(result);
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
		// Shows a toast when the task is cancelled.
		ToastUtil.showToast(this.activity, "", 0);
	}

	public final Activity getActivity2() {
		return this.activity;
	}

	public abstract E runInBackground(Input... params);

	public abstract void onResult(E result);
}
