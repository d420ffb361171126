/*
 * Drives a new user through the whole first run against the local test server, then checks what
 * was stored and what was sent. Each screen is reached by reading the intent the previous activity
 * started and launching it through next(), so the steps must run in order and each depends on the
 * clicks made before it. The choices made on the way are checked three times: in the home intent
 * and the read records, in the locally saved new-user attribute, and on the server after a phone
 * login with an SMS code. A second test checks that tag selection stops at three.
 */
package com.sollalix.zhuishushenqi.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.NewUserAttribute;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/** First run: splash, guide, gender, categories, recommended books, home; the choices are sent at login. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /**
     * Runs before each test, so both tests talk to a server that is already up.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void newUserPassesFirstRunIntoHomeAndChoicesAreSent() throws Exception {
        SplashActivity splash = TestApp.launch(SplashActivity.class, new Intent());
        // Advances the main looper by ten seconds so the splash screen's delayed move has fired
        // before next() reads the started intent.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        NewUserGuideActivity guide = (NewUserGuideActivity) next(splash);

        LinearLayout dots = guide.findViewById(R.id.dots_container);
        assertEquals(3, dots.getChildCount());
        ((ViewPager) guide.findViewById(R.id.main_vp)).setCurrentItem(2);
        // There is one dot per guide page, three in all; after paging to the last page, the third
        // dot's tag must be 2, its index.
        assertEquals(2, ((ImageView) dots.getChildAt(2)).getTag());
        guide.findViewById(R.id.start_read_book).performClick();
        GenderActivity gender = (GenderActivity) next(guide);

        TestApp.tapText(gender.getWindow().getDecorView(), "男生");
        UserPreferenceActivity preference = (UserPreferenceActivity) next(gender);
        // Lets the category list load from the server before its views are read.
        TestApp.settle();
        RecyclerView tags = preference.findViewById(R.id.tag_list);
        // The RecyclerView is measured and laid out by hand so it has child views that getChildAt
        // can return.
        layout(tags);
        // Child 1 is tapped, not child 0; its text becomes the category that the saved attribute
        // and the server must later hold.
        TextView tag = tags.getChildAt(1).findViewById(R.id.tag_name);
        String category = tag.getText().toString();
        tag.performClick();
        assertTrue(tag.isSelected());
        preference.findViewById(R.id.tv_start_read).performClick();
        UserPreferenceBookActivity books = (UserPreferenceBookActivity) next(preference);
        TestApp.settle();
        RecyclerView bookList = books.findViewById(R.id.book_list);
        assertTrue(bookList.getAdapter().getItemCount() > 0);
        TextView flag = bookList.getChildAt(0).findViewById(R.id.flag_select);
        String title = ((TextView) bookList.getChildAt(0).findViewById(R.id.book_name)).getText().toString();
        // getCurrent() returns the drawable for the flag's present state; the book starts ticked,
        // so this is the ticked drawable that the first tap must change.
        Drawable ticked = flag.getBackground().getCurrent();
        // Each tap on the title toggles the flag. The first tap unticks it, which is checked both
        // by the selected state and by a different drawable. The second tap ticks it again, so the
        // book is chosen on submit.
        TestApp.tapText(books.getWindow().getDecorView(), title);
        assertFalse(flag.isSelected());
        assertNotEquals(ticked, flag.getBackground().getCurrent());
        TestApp.tapText(books.getWindow().getDecorView(), title);
        assertTrue(flag.isSelected());
        books.findViewById(R.id.tv_submit).performClick();
        TestApp.settle();
        Intent home = shadowOf(books).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home must open on tab index 1, and every listed book gets a read record because all of
        // them were left ticked.
        assertEquals(1, home.getIntExtra("home_tab_index", 0));
        assertEquals(bookList.getAdapter().getItemCount(), BookReadRecord.getAll().size());

        NewUserAttribute saved = (NewUserAttribute) MyApplication.getInstance().loadObject("new_user_attribute");
        assertEquals("male", saved.getSex());
        // Only the one tapped category is in the male list, as an array of length one.
        assertArrayEquals(new String[]{category}, saved.getLikeCate().getMale());

        // The login screen is built from its own intent factory, and the SMS code is fetched
        // straight from the test server's /sms/code endpoint.
        AuthLoginActivity login = TestApp.launch(AuthLoginActivity.class, AuthLoginActivity.createIntent(preference));
        String code = TestApp.post("/sms/code", "mobile=13800000002").get("smsCode").getAsString();
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.edit_code)).setText(code);
        login.findViewById(R.id.btn_phone_login).performClick();
        TestApp.settle();
        // After login, the server's record for the account token must hold the gender and the
        // first male category chosen before login.
        JsonObject attribute = get("/user/attribute?token=" + MyApplication.getInstance().getAccount().getToken());
        assertEquals("male", attribute.get("gender").getAsString());
        assertEquals(category, attribute.getAsJsonObject("likeCate").getAsJsonArray("male").get(0).getAsString());
    }

    @Test
    public void tagSelectionStopsAtTheServersMaximum() throws Exception {
        UserPreferenceActivity preference = TestApp.launch(UserPreferenceActivity.class, new Intent());
        RecyclerView tags = preference.findViewById(R.id.tag_list);
        layout(tags);
        int clicked = 0;
        // Taps every tag that has been laid out, skipping rows without a tag_name view; more than
        // three taps must land so the cap can be reached.
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView tag = tags.getChildAt(i).findViewById(R.id.tag_name);
            if (tag != null) {
                tag.performClick();
                clicked++;
            }
        }
        assertTrue(clicked > 3);
        int selected = 0;
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView tag = tags.getChildAt(i).findViewById(R.id.tag_name);
            selected += tag != null && tag.isSelected() ? 1 : 0;
        }
        // Exactly three stay selected, so every tap beyond the third is refused.
        assertEquals(3, selected);
    }

    /**
     * Reads the intent the given activity last started, resolves its class by name and launches it
     * with that same intent. asSubclass throws ClassCastException if that class is not an
     * Activity.
     */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return TestApp.launch(type, intent);
    }

    private static void layout(ViewGroup view) {
        // measure(0, 0) passes UNSPECIFIED specs of size zero; layout then gives a fixed 1080 by
        // 5000 box, tall enough for the rows the tests read.
        view.measure(0, 0);
        view.layout(0, 0, 1080, 5000);
    }

    /**
     * Sends a plain GET for the path to the base URL that TestServer.start() returns, decodes the
     * body as UTF-8 and parses it as one JSON object; a body that is not an object makes
     * getAsJsonObject throw.
     */
    private static JsonObject get(String path) throws Exception {
        try (InputStream in = new URL(TestServer.start().baseUrl() + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
