/*
 * Covers three small screens. Two of them are entered through openFromFindTab, which MhdListTest
 * also uses: home is launched on tab index 2, an entry is clicked, and the started intent is
 * checked for the expected class before that activity is launched. The mystery test runs its
 * countdown to zero on the main looper's clock, and then loads again with the server stopped. The
 * permission test grants the camera by hand and expects a move to topic writing.
 */
package com.sollalix.zhuishushenqi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.model.MemeDataRoot;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.post.AddTopicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The meme list and the mystery countdown (from the find tab's entries), and the camera permission screen. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    /** Home on the find tab; a tap on the entry starts the screen. */
    public static <T extends Activity> T openFromFindTab(Class<T> type, int entry) {
        HomeActivity home = TestApp.launch(HomeActivity.class,
                HomeActivity.createIntent(RuntimeEnvironment.getApplication()).putExtra("home_tab_index", 2));
        home.findViewById(entry).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Fails before any launch if the entry started a different screen.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return TestApp.launch(type, next);
    }

    @Test
    public void memeListShowsTheServersFirstPage() throws Exception {
        TestServer.start();
        FunMemeActivity memes = openFromFindTab(FunMemeActivity.class, R.id.find_meme);
        GridView grid = memes.findViewById(R.id.meme_grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("书虫小林", ((MemeDataRoot.MemeData) grid.getAdapter().getItem(0)).getStar_name());
        // reachedEnd is the activity's own field, read directly; it must be true after the first
        // load of three items.
        assertTrue(memes.reachedEnd);
    }

    @Test
    public void mysteryCountdownReloadsAtZero() throws Exception {
        TestServer.start();
        MysteryActivity mystery = openFromFindTab(MysteryActivity.class, R.id.find_mystery);
        TextView countdown = mystery.findViewById(R.id.mystery_countdown);
        // The countdown shows whole seconds. With 30 shown, for example, idling 29 seconds must
        // leave "1", and one more second reaches zero, after which a fresh value above 1 must
        // show.
        long seconds = Long.parseLong(countdown.getText().toString());
        assertTrue(seconds > 1);
        shadowOf(Looper.getMainLooper()).idleFor(seconds - 1, TimeUnit.SECONDS);
        assertEquals("1", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        TestApp.settle();
        assertTrue(Long.parseLong(countdown.getText().toString()) > 1);

        // With the server stopped, a fresh load fails: the unlocked view stays gone and the
        // failure toast shows.
        TestServer.stop();
        mystery = openFromFindTab(MysteryActivity.class, R.id.find_mystery);
        assertEquals(View.GONE, mystery.findViewById(R.id.mystery_unlocked).getVisibility());
        assertEquals("加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grantedCameraLeadsToWritingATopic() throws Exception {
        TestServer.start();
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class).putExtra("Permission", "CAMERA")).setup();
        PermissionActivity permission = controller.get();
        // The launch alone requests the permission named by the "Permission" extra, so CAMERA is
        // the first requested permission.
        assertEquals(Manifest.permission.CAMERA, shadowOf(permission).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is recorded on the shadow first, then the result is delivered with request
        // code 4096 and grant result 0, which is PERMISSION_GRANTED.
        permission.onRequestPermissionsResult(4096, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        // The activity is paused and resumed after the result, and only then is the started intent
        // read and finishing checked.
        controller.pause().resume();
        Intent next = shadowOf(permission).getNextStartedActivity();
        assertEquals(AddTopicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ramble", next.getStringExtra("add_post_mode"));
        assertTrue(permission.isFinishing());
    }
}
