/*
 * Tracks one font download and reports it on the event bus. Progress updates a download record
 * keyed by the font's file name and posts a progress event. Success removes that record, while
 * failure also passes the target file to c.deleteFile. Every event carries the item position.
 */
package com.sollalix.zhuishushenqi.fonts;

import com.arcsoft.hpay100.b.c;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.callback.DownloadCallback;
import com.sollalix.zhuishushenqi.db.DownModelRecord;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.FontDownloadFailEvent;
import com.sollalix.zhuishushenqi.event.FontDownloadFinishEvent;
import com.sollalix.zhuishushenqi.event.FontDownloadProgressEvent;
import com.sollalix.zhuishushenqi.httputils.ApiError;
import com.sollalix.zhuishushenqi.model.FontDataModel;
import com.sollalix.zhuishushenqi.util.d.FontManager;

final class FontDownloadCallback implements DownloadCallback {
    private FontDataModel model;
    private int position;

    FontDownloadCallback(FontDataModel model, int position) {
        this.model = model;
        this.position = position;
    }

    @Override
    public final void onProgress(long currentBytes, long totalBytes) {
        // Example: 512 of 2048 bytes gives 25.0, stored as 25. A totalBytes of 0 gives NaN or
        // infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
        float percent = ((float) currentBytes / totalBytes) * 100.0f;
        int process = (int) percent;
        FontManager.putDownRecord(model.getFileName(), new DownModelRecord(model.getFileName(), process, (int) totalBytes));
        BusProvider.getDefault().post(new FontDownloadProgressEvent(process, position));
    }

    @Override
    public final void onError(ApiError apiError) {
        // The path matches the one downloadFont targets, fontDir plus file name plus extension,
        // while the record key leaves out the extension.
        c.deleteFile(AppConstants.fontDir + model.getFileName() + model.getFileNameExt());
        FontManager.removeDownRecord(model.getFileName());
        BusProvider.getDefault().post(new FontDownloadFailEvent(position));
    }

    @Override
    public final void onSuccess(Object response) {
        FontManager.removeDownRecord(model.getFileName());
        BusProvider.getDefault().post(new FontDownloadFinishEvent(position));
    }
}
