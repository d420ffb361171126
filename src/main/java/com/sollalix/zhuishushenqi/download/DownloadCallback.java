/*
 * Reports download progress as bytes received so far against total bytes.
 */
package com.sollalix.zhuishushenqi.download;

public interface DownloadCallback {
    void onProgress(long currentBytes, long totalBytes);
}
