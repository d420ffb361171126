/*
 * Three tests of the audiobook screens against the test server, each run with storage restarted
 * first. The first follows the book city's 听书 link: it fetches the served page HTML, pulls out the
 * link's href with a regex and hands it to the web view client as a tap would. It then checks the
 * categories screen's tabs, the first tab's album list and the player that an album tap starts.
 * The second drives the player directly through next track, add to shelf and history, then stops
 * it and checks home's audio bar and shelf. The third raises an album's track count in the SDK's
 * catalogue and expects the player still to start on episode one.
 */
package com.sollalix.zhuishushenqi.ui.audioreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.ui.AudiobookCategoryActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.user.AudioBookListFragment;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Audiobooks: the book city's 听书 link opens the categories, whose tabs and albums show and whose album plays; a track plays, the next one
 * follows, and the album added to the shelf shows in the shelf's audio bar and in the play history.
 */
@RunWith(RobolectricTestRunner.class)
public class AudiobookTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts the server and restarts storage before it touches any screen.
        TestServer.start();
        TestApp.restartStorage();
    }

    @Test
    public void bookCityListenEntryShowsCategoriesWhoseAlbumPlays() throws Exception {
        HomeActivity home = TestApp.launch(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication()));
        // Switches home to the book city tab by its label and settles so its web view has been
        // given a URL.
        TestApp.clickText(home.findViewById(R.id.home_tabs), "书城");
        TestApp.settle();
        // The book city page's 听书 link, as the server serves it, handed to the page's web view client as a tap does.
        WebView city = TestApp.find(home.getWindow().getDecorView(), WebView.class);
        String html;
        // The page is fetched again from the web view's last loaded URL, since Robolectric's
        // WebView does not render HTML; the regex then finds the anchor whose text is 听书.
        try (InputStream in = new URL(shadowOf(city).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("<a href=\"([^\"]+)\">听书</a>").matcher(html);
        assertTrue(html, link.find());
        // Passing the href to shouldOverrideUrlLoading stands in for the tap, and the categories
        // screen is then read from home's started intents.
        shadowOf(city).getWebViewClient().shouldOverrideUrlLoading(city, link.group(1));

        AudiobookCategoryActivity categories = TestApp.launch(AudiobookCategoryActivity.class, shadowOf(home).getNextStartedActivity());
        TabLayout tabs = categories.findViewById(R.id.audiobook_tabs);
        assertEquals(5, tabs.getTabCount());
        ListView albums = null;
        // Picks the AudioBookListFragment whose "index" argument is 0; if none is attached, albums
        // stays null.
        for (Fragment f : categories.getSupportFragmentManager().getFragments()) {
            if (f instanceof AudioBookListFragment && f.getArguments().getInt("index") == 0) {
                albums = f.getView().findViewById(R.id.audio_book_list);
            }
        }
        // Row 1 is built through getView; its title must be one of two albums, so either order
        // from the server passes.
        View row = albums.getAdapter().getView(1, null, albums);
        String title = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
        assertTrue(title.equals("梧桐巷的夏天") || title.equals("星河与你"));
        View screen = categories.getWindow().getDecorView();
        assertFalse(TestApp.shownTexts(screen).contains("加载失败"));
        TestApp.tapText(screen, "人文历史");
        // Tapping 人文历史 must move the pager to item 1; 都市言情 is tapped next, and then the album
        // title, which must start the player.
        assertEquals(1, ((android.support.v4.view.ViewPager) categories.findViewById(R.id.audiobook_viewpager)).getCurrentItem());
        TestApp.tapText(screen, "都市言情");
        TestApp.tapText(screen, title);

        Intent started = shadowOf(categories).getNextStartedActivity();
        assertEquals(AudioReaderBookPlayActivity.class.getName(), started.getComponent().getClassName());
        // The player is started with the tapped album's title as its album_title extra.
        assertEquals(title, started.getStringExtra("album_title"));
        AudioReaderBookPlayActivity player = TestApp.launch(AudioReaderBookPlayActivity.class, started);
        // The player shows episode one and a position other than 00:00, so playback has started.
        assertTrue(text(player, R.id.audio_play_track_title).startsWith("第1集"));
        assertNotEquals("00:00", text(player, R.id.audio_play_position));
    }

    @Test
    public void trackPlaysSkipsAndTheAlbumShowsOnTheShelfAndInHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioReaderBookPlayActivity.class)
                .putExtra("album_id", "910001").putExtra("album_title", "梧桐巷的夏天");
        ActivityController<AudioReaderBookPlayActivity> controller =
                Robolectric.buildActivity(AudioReaderBookPlayActivity.class, intent).setup();
        AudioReaderBookPlayActivity player = controller.get();
        // Settling lets the album's tracks load; the album has 3 of them.
        TestApp.settle();
        assertEquals("第1集 旧书店", text(player, R.id.audio_play_track_title));
        assertEquals("共3集", text(player, R.id.audio_play_track_count));
        assertNotEquals("00:00", text(player, R.id.audio_play_position));

        // Next moves to episode 2 without settling, and add-to-shelf hides its own button.
        player.findViewById(R.id.audio_play_next).performClick();
        assertEquals("第2集 借书卡", text(player, R.id.audio_play_track_title));
        player.findViewById(R.id.audio_play_add_shelf).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.audio_play_add_shelf).getVisibility());

        player.findViewById(R.id.audio_play_history).performClick();
        Dialog history = ShadowDialog.getLatestDialog();
        ListView records = history.findViewById(R.id.audio_dialog_list);
        // History row 0 joins the album title and the current track title with a colon and two
        // spaces.
        assertEquals("梧桐巷的夏天:  第2集 借书卡", ((TextView) records.getAdapter().getView(0, null, records)
                .findViewById(R.id.tv_history_item_title)).getText().toString());
        history.dismiss();
        // The player is paused and stopped before home opens, so the shelf reads the state it
        // left.
        controller.pause().stop();

        HomeActivity home = TestApp.launch(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication()));
        // Home's audio bar shows the album and the track last played, and the album is the first
        // shelf row after the headers.
        assertEquals(View.VISIBLE, home.findViewById(R.id.shelf_audio_bar).getVisibility());
        assertEquals("梧桐巷的夏天", text(home, R.id.shelf_audio_title));
        assertEquals("第2集 借书卡", text(home, R.id.shelf_audio_chapter));
        ListView shelf = ((PullToRefreshListView) home.findViewById(R.id.shelf_list)).getRefreshableView();
        View row = shelf.getAdapter().getView(shelf.getHeaderViewsCount(), null, shelf);
        assertEquals("梧桐巷的夏天", ((TextView) row.findViewById(R.id.shelf_item_title)).getText().toString());
    }

    /**
     * The 60-second timeout turns a run that never returns into a failure.
     */
    @Test(timeout = 60000)
    public void albumThatCountsMoreTracksThanTheServerHasStillPlays() {
        // The SDK is initialised against the application before its catalogue is read.
        CommonRequest.getInstance().init(RuntimeEnvironment.getApplication(), "");
        Album album = null;
        // Reads the private catalogue's albums list by reflection and keeps the album whose id is
        // 910001; if several match the last one wins, and if none matches album stays null.
        for (Album a : (List<Album>) ReflectionHelpers.getField(ReflectionHelpers.getField(CommonRequest.getInstance(), "catalogue"), "albums")) {
            album = a.getId() == 910001 ? a : album;
        }
        long count = album.getIncludeTrackCount();
        // Raises the album's stated track count one above what the server holds, for example 3 to
        // 4, and restores it in finally so later tests see the real count.
        ReflectionHelpers.setField(album, "includeTrackCount", count + 1);
        try {
            AudioReaderBookPlayActivity player = TestApp.launch(AudioReaderBookPlayActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    AudioReaderBookPlayActivity.class).putExtra("album_id", "910001").putExtra("album_title", "梧桐巷的夏天"));
            assertEquals("第1集 旧书店", text(player, R.id.audio_play_track_title));
        } finally {
            ReflectionHelpers.setField(album, "includeTrackCount", count);
        }
    }

    /**
     * Reads the text of the TextView with the given id in the activity.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
