/*
 * Callbacks for starting and pausing downloads, and for grabbing a download task and submitting or
 * fetching its status.
 */
package com.sollalix.zhuishushenqi.listener;

import com.sollalix.zhuishushenqi.model.apppromote.DownLoadAppModel;

public interface DownloadActionListener {
    void startDownload(Object model, int position);

    void pauseDownload(Object model);

    void grabTask(DownLoadAppModel model, int position, long timestamp);

    void submitStatus(DownLoadAppModel model, String status);

    void fetchStatus(DownLoadAppModel model);
}
