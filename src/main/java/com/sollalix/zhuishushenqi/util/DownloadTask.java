/*
 * Downloads an app's APK in the background into the external cache directory, naming it after the
 * app. It then hands the file to the installer, with toasts at start and on failure.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.os.AsyncTask;

import com.github.kevinsawicki.http.HttpRequest;
import com.sollalix.zhuishushenqi.model.AppItem;

import java.io.File;

public class DownloadTask extends AsyncTask<Void, Void, File> {
    private final Activity activity;
    private final AppItem appItem;

    public DownloadTask(Activity activity, AppItem appItem) {
        this.activity = activity;
        this.appItem = appItem;
    }

    @Override
    protected void onPreExecute() {
        ToastUtil.show(activity, "开始下载" + appItem.getName());
    }

    @Override
    protected File doInBackground(Void... params) {
        File file = new File(activity.getExternalCacheDir(), appItem.getName() + ".apk");
        try {
            HttpRequest request = HttpRequest.get(appItem.getDownload_link());
            // A non-success response returns null before anything is written, and onPostExecute
            // reports that as a failed download.
            if (!request.ok()) {
                return null;
            }
            request.receive(file);
            return file;
        } catch (HttpRequest.HttpRequestException e) {
            // Deletes the partly received file so a broken APK is not left to install.
            file.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        // Null is the only failure signal that doInBackground returns.
        if (file == null) {
            ToastUtil.show(activity, appItem.getName() + "下载失败");
            return;
        }
        UserManager.installApk(activity, file.getPath());
    }
}
