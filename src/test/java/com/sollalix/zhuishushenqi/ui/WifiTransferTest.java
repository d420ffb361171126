/*
 * Drives the WiFi transfer screen over real HTTP. open() fakes a Wi-Fi connection on the loopback
 * address, launches home, taps the shelf's WiFi entry and launches the WifiActivity it starts;
 * that screen's address view gives the base URL request() uses. upload() posts the file name as a
 * form and then the file as multipart, as the page does. The tests check the file on disk, the
 * /files listing, the screen's list, download and /delete, or the shelf and reader, or a txt file
 * placed straight into the books folder. The field wifi holds the screen so leave() can destroy it
 * after each test and free the port.
 */
package com.sollalix.zhuishushenqi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.reader.ReaderActivity;
import com.sollalix.zhuishushenqi.reader.ReaderTest;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * WiFi transfer, from the shelf's entry: the page's requests (wifi.js) upload a txt file into the books folder; the screen
 * and the page list it, it downloads and opens in the reader, and deleting removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiTransferTest {

    /**
     * Base URL of the screen's server as shown on screen; request() puts each path after it.
     */
    private String base;
    /**
     * The screen under test, kept so leave() can destroy it after each test.
     */
    private WifiActivity wifi;

    /** The user leaves the screen: its server stops and frees the port. */
    @After
    public void leave() {
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(wifi);
    }

    @Test
    public void uploadedTxtListsDownloadsAndDeletes() throws Exception {
        TestServer.start();
        wifi = open(RuntimeEnvironment.getApplication());
        base = ((TextView) wifi.findViewById(R.id.wifi_address)).getText().toString();
        // A second screen while the first still holds the port opens without a server.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(open(RuntimeEnvironment.getApplication()));
        String text = "第一章 开始\n从前有座山。\n";

        upload("山.txt", text);

        // The upload lands in the books folder under its own name, and its content must match the
        // sent text exactly.
        File book = new File(AppConstants.BOOK_FILE_DIR, "山.txt");
        assertEquals(text, new String(Files.readAllBytes(book.toPath()), StandardCharsets.UTF_8));
        JsonArray files = JsonParser.parseString(request("/files", null, null)).getAsJsonArray();
        assertEquals("山.txt", files.get(0).getAsJsonObject().get("name").getAsString());
        ListView list = wifi.findViewById(R.id.wifi_book_list);
        assertEquals("山.txt", list.getAdapter().getItem(0));
        // The download asks for the file by its percent-encoded name, and the body must equal the
        // uploaded text.
        assertEquals(text, request("/files/" + "%E5%B1%B1.txt", null, null));

        // A form POST to /delete removes the file; after settling, the disk, the JSON listing and
        // the screen's adapter must all be empty.
        request("/delete", "application/x-www-form-urlencoded", "file_name=" + "%E5%B1%B1.txt");
        TestApp.settle();
        assertFalse(book.exists());
        assertTrue(JsonParser.parseString(request("/files", null, null)).getAsJsonArray().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void uploadedTxtBooksShowOnTheShelfOpenAndLeaveInBatchEdit() throws Exception {
        TestServer.start();
        TestApp.restartStorage();
        wifi = open(RuntimeEnvironment.getApplication());
        base = ((TextView) wifi.findViewById(R.id.wifi_address)).getText().toString();
        upload("江上.txt", "第一章 江上\n江上起了风。\n");
        upload("林间.txt", "第一章 林间\n林间有鸟鸣。\n");
        try {
            HomeActivity home = TestApp.launch(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication()));
            ListView list = ((PullToRefreshListView) home.findViewById(R.id.shelf_list)).getRefreshableView();
            // Row 0 on the shelf is the second upload and row 1 the first.
            assertEquals("林间.txt|江上.txt", title(list, 0) + "|" + title(list, 1));
            // List positions count header views, so header count + 1 is row 1 (江上.txt); the
            // started intent must carry readMode -1, not the default 0.
            list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(-1, intent.getIntExtra("readMode", 0));
            ReaderActivity reader = TestApp.launch(ReaderActivity.class, intent);
            assertTrue(TestApp.shownTexts(reader.getWindow().getDecorView()).contains("江上起了风。"));

            home.findViewById(R.id.shelf_edit).performClick();
            // In batch edit, tapping row 0 (林间.txt) and then delete leaves one book once headers
            // and footers are subtracted, and that book is 江上.txt.
            list.performItemClick(null, list.getHeaderViewsCount(), 0);
            home.findViewById(R.id.shelf_edit_delete).performClick();
            assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
            assertEquals("江上.txt", title(list, 0));
        } finally {
            // Both uploads are deleted through the screen's server even when an assertion above
            // fails, so they do not stay in the books folder.
            request("/delete", "application/x-www-form-urlencoded", "file_name=" + URLEncoder.encode("江上.txt", "UTF-8"));
            request("/delete", "application/x-www-form-urlencoded", "file_name=" + URLEncoder.encode("林间.txt", "UTF-8"));
        }
    }

    @Test
    public void txtFileReads() throws Exception {
        // The file is written straight into the books folder, with no upload, before the screen
        // opens; its two chapter headings give the reader two chapters to turn between.
        File file = new File(com.arcsoft.hpay100.b.c.ensureDir(AppConstants.BOOK_FILE_DIR), "山居笔记.txt");
        Files.writeString(file.toPath(), "第一章 初雪\n山里下了第一场雪。\n第二章 访客\n傍晚有人敲门。\n");
        wifi = open(RuntimeEnvironment.getApplication());
        ListView list = wifi.findViewById(R.id.wifi_book_list);
        shadowOf(list).performItemClick(0);
        ReaderActivity reader = TestApp.launch(ReaderActivity.class, shadowOf(wifi).getNextStartedActivity());
        // The page text is passed as the failure message, so a failing run shows what was on
        // screen.
        assertTrue(ReaderTest.page(reader), ReaderTest.page(reader).contains("山里下了第一场雪。"));
        ReaderTest.turn(reader, 1);
        assertTrue(ReaderTest.page(reader), ReaderTest.page(reader).contains("傍晚有人敲门。"));
        file.delete();
    }

    /**
     * Builds the row past the header views with a null convertView and reads its title view.
     */
    private static String title(ListView list, int index) {
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
        return ((TextView) row.findViewById(R.id.shelf_item_title)).getText().toString();
    }

    /** The page names the file, then sends it as a form upload. */
    private void upload(String name, String text) throws Exception {
        // The name goes first in its own form POST; the file then follows as one multipart part
        // named "file", each line ending in CRLF and the body closed by the boundary with a
        // trailing "--".
        request("/filename", "application/x-www-form-urlencoded", "filename=" + URLEncoder.encode(name, "UTF-8"));
        String boundary = "----wifitest";
        request("/files", "multipart/form-data; boundary=" + boundary, "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n"
                + "Content-Type: text/plain\r\n\r\n" + text + "\r\n--" + boundary + "--\r\n");
        // Settles so the screen has handled the upload before the caller checks the disk or the
        // list.
        TestApp.settle();
    }

    /** Home on the shelf tab; its WiFi transfer entry starts the screen. */
    public static WifiActivity open(android.content.Context app) {
        // The phone is on a Wi-Fi network whose address is this machine's loopback one.
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The loopback address means the URL shown on screen reaches the screen's server from this
        // JVM.
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE)).setConnectionInfo(info);
        HomeActivity home = TestApp.launch(HomeActivity.class, HomeActivity.createIntent(app));
        home.findViewById(R.id.shelf_wifi).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WifiActivity.class.getName(), next.getComponent().getClassName());
        return TestApp.launch(WifiActivity.class, next);
    }

    /** A request as the page's fetch() sends it; a body makes it a POST. */
    private String request(String path, String type, String body) throws Exception {
        // NO_PROXY keeps any system proxy out of loopback requests. A non-null body sets doOutput,
        // which makes HttpURLConnection send a POST; without a body the request is a GET.
        // getInputStream throws IOException on an error status, which fails the test.
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection(Proxy.NO_PROXY);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
