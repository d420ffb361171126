/*
 * Runnable that, when run, casts the binder's activity to ReaderActivity and calls its
 * refreshContent.
 */
package com.sollalix.zhuishushenqi.reader;

final class ActivityRefreshTask implements Runnable {

	private PageBinder binder;

	ActivityRefreshTask(PageBinder binder) {
		this.binder = binder;
	}

	@Override
	public void run() {
		((ReaderActivity) binder.activity).refreshContent();
	}
}
