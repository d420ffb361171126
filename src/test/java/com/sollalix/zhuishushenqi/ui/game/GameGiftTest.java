/*
 * Drives the gift list reached from the game center to check two things: a user who takes the same
 * gift twice sees the same code, and a second user who takes it through the server API gets a
 * different code. The private take helper clicks the take button on the list row at position 1 and
 * waits for the app to settle. It then reads the code from the newest alert dialog and dismisses
 * that dialog, so the next call reads a new one.
 */
package com.sollalix.zhuishushenqi.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A game's gift code is taken once: taking it again gives the same code, and another user gets the next one. */
@RunWith(RobolectricTestRunner.class)
public class GameGiftTest {

    @Test
    public void giftCodeIsTakenOnce() throws Exception {
        TestServer.start();
        TestApp.login("13800000001");
        GameCenterActivity center = GameCenterTest.tapGameCenterEntry(GameCenterTest.homeWithGameCenterEntry());
        center.findViewById(R.id.game_center_gifts).performClick();
        // The gift list is launched from the intent the center recorded when its gifts button was
        // clicked, so the center's own way of starting the list is the one tested.
        GameGiftListActivity gifts = TestApp.launch(GameGiftListActivity.class, shadowOf(center).getNextStartedActivity());
        String first = take(gifts);
        org.junit.Assert.assertTrue(first.startsWith("礼包码：XJ-"));
        String again = take(gifts);
        assertEquals(first, again);
        // The second user takes the same gift straight through the server. The JSON reply holds
        // the bare code, so the dialog's prefix is added before comparing it with the first user's
        // text.
        String other = TestApp.post("/game/gifts/gift001/take",
                "token=" + TestApp.login("13800000002").getToken()).get("giftCode").getAsString();
        assertNotEquals(first, "礼包码：" + other);
    }

    private static String take(GameGiftListActivity gifts) {
        ListView list = gifts.findViewById(R.id.content_list);
        list.getAdapter().getView(1, null, list).findViewById(R.id.gift_item_take).performClick();
        TestApp.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String code = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return code;
    }
}
