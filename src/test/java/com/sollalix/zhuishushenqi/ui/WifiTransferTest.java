package com.sollalix.zhuishushenqi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * WiFi transfer, from the shelf's entry: the page's requests (wifi.js) upload a txt file into the books folder; the screen
 * and the page list it, it downloads, and deleting removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiTransferTest {

    private String base;

    @Test
    public void uploadedTxtListsDownloadsAndDeletes() throws Exception {
        TestServer.start();
        WifiActivity wifi = open(RuntimeEnvironment.getApplication());
        base = ((TextView) wifi.findViewById(R.id.wifi_address)).getText().toString();
        String text = "第一章 开始\n从前有座山。\n";

        request("/filename", "application/x-www-form-urlencoded", "filename=" + "%E5%B1%B1.txt");
        String boundary = "----wifitest";
        request("/files", "multipart/form-data; boundary=" + boundary, "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"file\"; filename=\"山.txt\"\r\n"
                + "Content-Type: text/plain\r\n\r\n" + text + "\r\n--" + boundary + "--\r\n");
        TestApp.settle();

        File book = new File(AppConstants.BOOK_FILE_DIR, "山.txt");
        assertEquals(text, new String(Files.readAllBytes(book.toPath()), StandardCharsets.UTF_8));
        JsonArray files = JsonParser.parseString(request("/files", null, null)).getAsJsonArray();
        assertEquals("山.txt", files.get(0).getAsJsonObject().get("name").getAsString());
        ListView list = wifi.findViewById(R.id.wifi_book_list);
        assertEquals("山.txt", list.getAdapter().getItem(0));
        assertEquals(text, request("/files/" + "%E5%B1%B1.txt", null, null));

        request("/delete", "application/x-www-form-urlencoded", "file_name=" + "%E5%B1%B1.txt");
        TestApp.settle();
        assertFalse(book.exists());
        assertTrue(JsonParser.parseString(request("/files", null, null)).getAsJsonArray().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    /** Home on the shelf tab; its WiFi transfer entry starts the screen. */
    public static WifiActivity open(android.content.Context app) {
        HomeActivity home = TestApp.launch(HomeActivity.class, HomeActivity.createIntent(app));
        home.findViewById(R.id.shelf_wifi).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WifiActivity.class.getName(), next.getComponent().getClassName());
        return TestApp.launch(WifiActivity.class, next);
    }

    /** A request as the page's fetch() sends it; a body makes it a POST. */
    private String request(String path, String type, String body) throws Exception {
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
