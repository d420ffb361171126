/*
 * Drives a question report end to end. One account posts a question over HTTP, and a second
 * account opens its detail screen, taps the more button, the report entry and the second reason in
 * the dialog. The test then reads the server's report list to check what was recorded. The private
 * get helper fetches a server path and parses the reply as one JSON object.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Reporting a question through its more-menu and the report sheet: the server records the reason. */
@RunWith(RobolectricTestRunner.class)
public class ReportQuestionTest {

    @Test
    public void reportFromTheSheetIsRecorded() throws Exception {
        TestServer.start();
        String token = TestApp.login("13800000001").getToken();
        // The question is created under the first account's token; the next login switches the app
        // to the second account before the detail screen opens.
        String questionId = TestApp.post("/post/help/question", "token=" + token + "&title=有没有好看的悬疑小说").get("id").getAsString();
        TestApp.login("13800000002");
        NewBookHelpQuestionDetailActivity detail = TestApp.launch(NewBookHelpQuestionDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewBookHelpQuestionDetailActivity.class).putExtra("questionId", questionId));

        detail.findViewById(R.id.resort_more).performClick();
        detail.morePopup.getContentView().findViewById(R.id.report_tv).performClick();
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.item_list);
        // Clicking list position 1 (the second row) is expected to be stored as reason "2", that
        // is the position plus one.
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        TestApp.settle();

        // Only the entry at index 0 is read, so the test relies on this report being first in the
        // list; type "topic" and the target id tie it to the posted question.
        JsonObject report = get("/post/reports").getAsJsonArray("reports").get(0).getAsJsonObject();
        assertEquals("topic", report.get("type").getAsString());
        assertEquals(questionId, report.get("target").getAsString());
        assertEquals("2", report.get("reason").getAsString());
    }

    private static JsonObject get(String path) throws Exception {
        // The base URL comes from the object TestServer.start() returns, the same call the test
        // began with; try-with-resources closes the stream, and the body is decoded as UTF-8
        // before parsing.
        try (InputStream in = new URL(TestServer.start().baseUrl() + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
