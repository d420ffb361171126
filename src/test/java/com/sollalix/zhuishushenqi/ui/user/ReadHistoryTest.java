/*
 * Tests the read-history screen on storage that setUp empties and then fills with exactly two
 * rows. The test checks that the row with the later time is listed first. It deletes that row
 * through a long press, the confirmation dialog and the row's animation. It then clears everything
 * with the action-bar button, checking both the adapter and ReadHistoryDao after each step.
 */
package com.sollalix.zhuishushenqi.ui.user;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.db.ReadHistory.ReadHistoryDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Read history: the rows the reader wrote are listed, one is deleted, then all are cleared. */
@RunWith(RobolectricTestRunner.class)
public class ReadHistoryTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Without a fresh store, rows from earlier tests would break the expected count of two.
        TestApp.restartStorage();
        ReadHistoryDao.addHistory("b001", "星河剑歌", "/covers/b001.jpg", "toc-b001", "青石居士", "第一章 溪边断剑", 0, 10,
                "2024-05-20 09:00", 0);
        // This row carries the later time and is expected at position 0, ahead of the one inserted
        // first.
        ReadHistoryDao.addHistory("b002", "长安食肆记", "/covers/b002.jpg", "toc-b002", "作者", "第二章", 1, 30,
                "2024-05-21 09:00", 0);
    }

    @Test
    public void listsDeletesAndClearsTheRows() {
        ReadHistoryActivity screen = open();
        ListView list = screen.findViewById(R.id.read_history_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("长安食肆记", title(list, 0));

        // The real laid-out child is used because the delete animation runs on that view; a copy
        // built by getView would never animate.
        View row = list.getChildAt(0);
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The counts are checked only after the animation ends, because removal from the adapter
        // follows it.
        playAnimation(row);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("星河剑歌", title(list, 0));
        assertEquals(1, ReadHistoryDao.getAllHistory().size());

        // Clear-all is the custom action-bar view's button, and no dialog is answered before both
        // counts must be zero.
        screen.getSupportActionBar().getCustomView().findViewById(R.id.ab_action).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, ReadHistoryDao.getAllHistory().size());
    }

    /** Runs the row's animation to its end, as the frames of the display would. */
    private static void playAnimation(View row) {
        // Lets the dialog click's posted work run first, so the row has its animation attached.
        ShadowLooper.idleMainLooper();
        Animation animation = row.getAnimation();
        long now = AnimationUtils.currentAnimationTimeMillis();
        // The first call fixes the start time at now, because an animation that has not started
        // takes its start from its first frame. The second call, one duration later, reaches the
        // end and fires the end callbacks. For example, with a 300 ms animation the second call is
        // at now + 300.
        animation.getTransformation(now, new Transformation());
        animation.getTransformation(now + animation.getDuration(), new Transformation());
        // Runs whatever the end of the animation posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    private static ReadHistoryActivity open() {
        return TestApp.launch(ReadHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadHistoryActivity.class));
    }

    /**
     * Builds a new row view for the position and reads its title, independent of which rows are
     * currently laid out.
     */
    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.read_history_title))
                .getText().toString();
    }
}
