/*
 * Checks the task center's float layer for a logged-in user: a tap on the layer must start some
 * activity, and a tap on its close button must remove the layer. open() runs three times; the
 * third launch shows that the close outlives the page instance it was made on.
 */
package com.sollalix.zhuishushenqi.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.ui.welfare.TaskCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server's float layer shows on its page (the task center), opens its target, and once closed stays hidden that day. */
@RunWith(RobolectricTestRunner.class)
public class FloatLayerTest {

    @Test
    public void floatLayerOpensItsTargetAndClosingHidesItForTheDay() throws Exception {
        TestServer.start();
        TestApp.login("13800000001");
        TaskCenterActivity page = open();
        page.findViewById(R.id.iv_floating_layer).performClick();
        Intent target = shadowOf(page).getNextStartedActivity();
        assertNotNull(target);

        page = open();
        page.findViewById(R.id.iv_floating_close).performClick();
        TestApp.settle();
        assertNull(page.findViewById(R.id.iv_floating_layer));

        assertNull(open().findViewById(R.id.iv_floating_layer));
    }

    private TaskCenterActivity open() {
        TaskCenterActivity page = TestApp.launch(TaskCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskCenterActivity.class));
        // Window focus is reported by hand and the page is then settled, so any work the page
        // starts on focus has run before the test reads it.
        page.onWindowFocusChanged(true);
        TestApp.settle();
        return page;
    }
}
