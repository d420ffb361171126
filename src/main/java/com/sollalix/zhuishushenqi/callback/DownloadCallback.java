/*
 * A ResponseHandler that also reports progress as bytes done and total bytes.
 */
package com.sollalix.zhuishushenqi.callback;

public interface DownloadCallback extends ResponseHandler {
    void onProgress(long currentBytes, long totalBytes);
}
