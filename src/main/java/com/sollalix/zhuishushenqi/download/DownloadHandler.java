/*
 * Handles download messages for a DownloadManager. It adds to the manager's finishedCount and
 * calls refreshFinishedAdapter when that count becomes exactly 3.
 */
package com.sollalix.zhuishushenqi.download;

import android.os.Handler;
import android.os.Message;

final class DownloadHandler extends Handler {
	private DownloadManager downloadManager;

	DownloadHandler(final DownloadManager downloadManager) {
		this.downloadManager = downloadManager;
	}

	@Override
	public final void handleMessage(final Message message) {
		// Type 1 adds 1 and type 2 adds 2. One of each, or three of type 1, reach 3 and refresh;
		// two of type 2 give 4 and never trigger it. Other message types are ignored.
		switch (message.what) {
		case 1: {
			downloadManager.finishedCount++;
			if (downloadManager.finishedCount == 3) {
				DownloadManager.refreshFinishedAdapter(DownloadHandler.this.downloadManager);
			}
			com.umeng.a.b_2.a(DownloadHandler.this.downloadManager.context,
					"manhuadao_download_finish_count", downloadManager.downloadCount);
			break;
		}

		case 2: {
			downloadManager.finishedCount += 2;
			if (downloadManager.finishedCount == 3) {
				DownloadManager.refreshFinishedAdapter(DownloadHandler.this.downloadManager);
			}
			break;
		}
		}
	}
}
