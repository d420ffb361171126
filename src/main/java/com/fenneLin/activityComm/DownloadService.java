/*
 * Downloads a file from a URL given in the start intent, then tries to open it. Each start spawns
 * its own worker thread running download(), which streams the response into a file under the
 * requested directory. The service stops itself when that start's work ends. A null result means
 * nothing is opened. A non-200 reply or any exception yields null, and a partly written file is
 * deleted.
 */
package com.fenneLin.activityComm;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the file at extra "downurl" into the directory "path" and opens it when done (an APK
 * goes to the installer).
 */
public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent comes from a restart after the process was killed; there is nothing to
        // download, so this start ends at once.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String url = intent.getStringExtra("downurl");
        final String title = intent.getStringExtra("title");
        final String path = intent.getStringExtra("path");
        // The network work runs off the main thread, where Android forbids blocking socket I/O.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = download(url, title, path);
                if (file != null) {
                    Intent open = new Intent(Intent.ACTION_VIEW);
                    // Only a name ending in ".apk" gets the package-archive MIME type, which
                    // routes it to the installer. Any other file gets the wildcard type and is
                    // left to whatever app accepts it.
                    open.setDataAndType(Uri.fromFile(file), file.getName().endsWith(".apk")
                            ? "application/vnd.android.package-archive" : "*/*");
                    // Required because the activity is started from a service context, which has
                    // no task of its own.
                    open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(open);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Stopping by startId ends the service only if no later start arrived, so parallel
                // downloads don't cut each other off.
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private static File download(String url, String title, String path) {
        // Without a title, the name is guessed from the URL alone, with no content disposition or
        // MIME type.
        File file = new File(path, title != null ? title : URLUtil.guessFileName(url, null, null));
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            // Returning here leaves no file behind, because the output stream has not been opened
            // yet.
            if (connection.getResponseCode() != 200) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return file;
        } catch (Exception e) {
            // Removes a partly written file so a broken download is never opened later.
            file.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
