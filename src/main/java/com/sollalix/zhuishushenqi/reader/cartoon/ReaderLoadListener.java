/*
 * Reacts to the chapter-key fetch for the reader activity. On success it reloads keys from the
 * store, then either rebuilds the chapters when needsReload is set or opens targetChapterIndex at
 * page 0, and then clears needsReload. An exception shows a toast and leaves needsReload as it
 * was.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.util.ToastUtil;

final class ReaderLoadListener implements CartoonChapterManager.ChapterLoadListener {
	private CartoonReaderActivity activity;

	ReaderLoadListener(CartoonReaderActivity activity) {
		this.activity = activity;
	}

	public final void onSuccess() {
		try {
			CartoonChapterManager.getInstance().refreshChapterKeys();
			if (activity.needsReload) {
				try {
					// A failing prepareReload is only printed, and reloadChapters still runs.
					activity.prepareReload();
				} catch (Exception e) {
					e.printStackTrace();
				}
				activity.reloadChapters();
			} else {
				CartoonReaderActivity.openChapter(activity, activity.targetChapterIndex, 0);
			}
			activity.needsReload = false;
		} catch (Exception e) {
			ToastUtil.showForActivity(activity, "");
		}
	}

	public final void onError() {
		ToastUtil.showForActivity(activity, "");
	}
}
