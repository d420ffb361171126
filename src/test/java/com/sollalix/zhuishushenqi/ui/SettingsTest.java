/*
 * Turns on the landscape-reading switch in settings and then launches the reader directly,
 * expecting it to request landscape orientation. The setting must therefore carry over from one
 * activity to the next. find() locates the switch by its label rather than by an id.
 */
package com.sollalix.zhuishushenqi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;
import com.sollalix.zhuishushenqi.reader.ReaderActivity;
import com.sollalix.zhuishushenqi.widget.SettingCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A switch on the settings screen that the reader obeys: landscape reading. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Depth-first search of the view tree for the first SettingCheckBox whose text equals the
     * label; contentEquals compares the CharSequence text without turning it into a String. It
     * returns null when nothing matches, so the click in the test then throws
     * NullPointerException.
     */
    private static SettingCheckBox find(View view, String text) {
        if (view instanceof SettingCheckBox && text.contentEquals(((SettingCheckBox) view).getText())) {
            return (SettingCheckBox) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SettingCheckBox found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void landscapeSwitchTurnsTheReader() throws Exception {
        TestServer.start();
        SettingsActivity settings = TestApp.launch(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("from_user_info", true));
        SettingCheckBox landscape = find(settings.getWindow().getDecorView(), "横屏阅读");
        landscape.performClick();
        // The click alone flips the switch to checked; nothing else is needed before the reader
        // opens.
        assertTrue(landscape.isChecked());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class);
        intent.putExtra("bookId", "b001");
        intent.putExtra("bookTitle", "星河剑歌");
        intent.putExtra("readMode", 5);
        ReaderActivity reader = TestApp.launch(ReaderActivity.class, intent);

        // The orientation is read right after launch, so it must be requested while the reader is
        // being created.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reader.getRequestedOrientation());
    }
}
