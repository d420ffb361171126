/*
 * Checks two entries on the find tab. Each is opened through SmallScreensTest.openFromFindTab,
 * which returns the activity that the entry's view started. Setup starts the test server, restarts
 * storage, then starts AppConfig and settles, so the online config is in place before any tab is
 * built.
 */
package com.sollalix.zhuishushenqi.ui.home;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.async.AppConfig;
import com.sollalix.zhuishushenqi.ui.LuckyGameWebActivity;
import com.sollalix.zhuishushenqi.ui.SmallScreensTest;
import com.sollalix.zhuishushenqi.ui.game.GameCatListFragment;
import com.sollalix.zhuishushenqi.ui.game.GameCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The find tab's lucky game and game center entries, which the online config's toggles show. */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestApp.restartStorage();
        AppConfig.start(RuntimeEnvironment.getApplication());
        TestApp.settle();
    }

    @Test
    public void luckyGameEntryOpensTheGamePage() throws Exception {
        LuckyGameWebActivity game = SmallScreensTest.openFromFindTab(LuckyGameWebActivity.class, R.id.find_lucky_game);
        // The title is read from the action bar's custom view, so the game page must install that
        // custom view and not rely on a plain action bar title.
        assertEquals("彩彩", ((TextView) game.getSupportActionBar().getCustomView().findViewById(R.id.ab_title)).getText().toString());
    }

    @Test
    public void gameCenterEntryOpensTheGameCenter() throws Exception {
        GameCenterActivity center = SmallScreensTest.openFromFindTab(GameCenterActivity.class, R.id.find_game_center);
        // Only the first GameCatListFragment found is inspected. Row 1 of its list must carry the
        // expected category, and a center with no such fragment fails the test.
        for (Fragment f : center.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameCatListFragment) {
                ListView cats = f.getView().findViewById(R.id.content_list);
                View row = cats.getAdapter().getView(1, null, cats);
                assertEquals("角色扮演", ((TextView) row.findViewById(R.id.game_list_item_cat)).getText().toString());
                return;
            }
        }
        throw new AssertionError("no game categories");
    }
}
