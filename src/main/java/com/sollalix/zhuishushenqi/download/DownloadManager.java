package com.sollalix.zhuishushenqi.download;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * Counts finished comic downloads for the "manhuadao_download_finish_count" statistic and refreshes the
 * list of finished downloads through DownloadHandler: message 1 for a finished download, 2 for the list loaded.
 */
public final class DownloadManager {
    final Context context;
    int finishedCount;
    int downloadCount;
    private final BaseAdapter finishedAdapter;
    private final DownloadHandler handler;

    public DownloadManager(Context context, BaseAdapter finishedAdapter, int downloadCount) {
        this.context = context;
        this.finishedAdapter = finishedAdapter;
        this.downloadCount = downloadCount;
        this.handler = new DownloadHandler(this);
    }

    public void onDownloadFinished() {
        handler.sendEmptyMessage(1);
    }

    public void onListLoaded() {
        handler.sendEmptyMessage(2);
    }

    static void refreshFinishedAdapter(DownloadManager manager) {
        manager.finishedAdapter.notifyDataSetChanged();
    }
}
