/*
 * Checks the server's campaign popup on NewBookHelpFirstPageActivity2. A first launch shows it as
 * a dialog fragment tagged "activity_popup_dialog", and a tap on its image starts an activity for
 * book b005. A second launch on the same day shows nothing.
 */
package com.sollalix.zhuishushenqi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpFirstPageActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's campaign shows once a day on an allowed page, and a tap opens its target. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPopupTest {

    @Test
    public void campaignShowsOnceADayAndOpensItsTarget() throws Exception {
        TestServer.start();
        NewBookHelpFirstPageActivity2 page = TestApp.launch(NewBookHelpFirstPageActivity2.class, NewBookHelpFirstPageActivity2.newIntent(org.robolectric.RuntimeEnvironment.getApplication()));
        // Window focus is given by hand; the popup is looked for only after it and a settle.
        page.onWindowFocusChanged(true);
        TestApp.settle();
        DialogFragment popup = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("activity_popup_dialog");
        assertNotNull(popup);
        popup.getDialog().findViewById(R.id.activity_intro_image).performClick();
        TestApp.settle();
        Intent target = shadowOf(page).getNextStartedActivity();
        assertEquals("b005", target.getStringExtra("book_id"));

        // The second page is built from the first one's context and given focus the same way, so
        // only the once-a-day rule can keep the popup away.
        NewBookHelpFirstPageActivity2 again = TestApp.launch(NewBookHelpFirstPageActivity2.class, NewBookHelpFirstPageActivity2.newIntent(page));
        again.onWindowFocusChanged(true);
        TestApp.settle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("activity_popup_dialog"));
    }
}
