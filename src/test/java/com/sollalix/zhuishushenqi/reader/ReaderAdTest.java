/*
 * Checks reading a locked chapter for free by watching an ad. Book b007 is paged three times to a
 * locked chapter's empty page, and its free button and the confirm dialog start ReaderAdActivity.
 * After the countdown runs out, the reader page must show chapter text with the pay panel hidden.
 * The main looper is advanced five seconds instead of waiting in real time.
 */
package com.sollalix.zhuishushenqi.reader;

import static com.sollalix.zhuishushenqi.reader.ReaderTest.open;
import static com.sollalix.zhuishushenqi.reader.ReaderTest.page;
import static com.sollalix.zhuishushenqi.reader.ReaderTest.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

/** Watching an ad between chapters to read a locked chapter free. */
@RunWith(RobolectricTestRunner.class)
public class ReaderAdTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void adPageBetweenChaptersFreesTheLockedChapter() throws Exception {
        ReaderActivity reader = open("b007");
        // Three turns reach the locked chapter, whose page text is empty until the ad is watched.
        for (int i = 0; i < 3; i++) {
            turn(reader, 1);
        }
        assertTrue(page(reader).isEmpty());
        // The page is reused: the ad of an earlier chapter's end is gone from over its buttons.
        assertEquals(View.GONE, reader.pageBinders[1].getView().findViewById(R.id.reader_ad_view).getVisibility());
        reader.pageBinders[1].getView().findViewById(R.id.reader_page_pay_free).performClick();
        // The positive button confirms watching the ad; settle lets the reader start the ad
        // screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        Intent intent = shadowOf(reader).getNextStartedActivity();
        assertEquals(ReaderAdActivity.class.getName(), intent.getComponent().getClassName());
        ReaderAdActivity ad = TestApp.launch(ReaderAdActivity.class, intent);
        TextView countdown = ad.findViewById(R.id.reader_ad_countdown);
        assertTrue(countdown.getText().toString(), countdown.getText().toString().endsWith("秒后可免费阅读"));
        // Advancing the looper 5 seconds runs the countdown's posted steps at once; afterwards the
        // label reads "关闭" and the chapter is unlocked.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        TestApp.settle();
        assertEquals("关闭", countdown.getText().toString());
        assertEquals(View.GONE, reader.pageBinders[1].getView().findViewById(R.id.reader_page_pay).getVisibility());
        // More than 20 characters means real chapter text, not an empty page; the message prints
        // the page on failure.
        assertTrue(page(reader), page(reader).length() > 20);
    }
}
