/*
 * Runs a grabbed integral-wall task end to end. The first row's 抢任务 button is tapped, then the
 * download-started dialog and the off-Wi-Fi confirmation are accepted in turn. The service intent
 * that results is run by hand, and the test ends by reading the downloaded file from the download
 * folder.
 */
package com.sollalix.zhuishushenqi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.api.download.services.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** The integral wall: the server's app tasks show; a grabbed task's app file downloads from the server. */
@RunWith(RobolectricTestRunner.class)
public class IntegralWallTest {

    /**
     * Each test starts the server, restarts storage and logs in, in that order, so the wall loads
     * for a signed-in user.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestApp.restartStorage();
        TestApp.login("13800000001");
    }

    @Test
    public void grabTaskDownloadsApp() throws Exception {
        // Opened as the task center and the coin task page open it.
        IntegralWallActivity wall = TestApp.launch(IntegralWallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntegralWallActivity.class));
        ListView list = (ListView) wall.findViewById(R.id.list_wall);
        TextView button = (TextView) list.getChildAt(0).findViewById(R.id.btn_download);
        assertEquals("抢任务", button.getText().toString());
        button.performClick();
        TestApp.settle();

        // The latest dialog is the one opened by the grab; its info text must begin with the
        // download-started message before OK is pressed.
        AlertDialog started = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(((TextView) started.findViewById(R.id.tv_info)).getText().toString().startsWith("应用已经开始下载"));
        started.findViewById(R.id.tv_ok).performClick();
        TestApp.settle();
        // Off Wi-Fi the app asks before downloading.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();

        // The started service is only recorded on the application's shadow, so the test builds
        // DownloadService with that intent, creates it and sends one start command by hand (flags
        // 0, startId 1).
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        TestApp.settle();

        File apk = new File(AppConstants.DOWNLOAD_DIR, "记账小本.apk");
        assertTrue(apk.isFile());
        // The whole file, read as UTF-8, must equal the text the test server returns for the app
        // file.
        assertEquals("apk w001.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }
}
