/*
 * Opens the comic list from the find tab and checks that its adapter holds the server's single
 * comic. Row 0's title, intro and reader count are checked, and the progress bar must be gone once
 * the list has loaded.
 */
package com.sollalix.zhuishushenqi.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;
import com.sollalix.zhuishushenqi.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The comic app list, from the find tab's entry: the server's picture books with their intro and readers. */
@RunWith(RobolectricTestRunner.class)
public class MhdListTest {

    @Test
    public void listShowsTheServersComics() throws Exception {
        TestServer.start();
        MhdListActivity list = SmallScreensTest.openFromFindTab(MhdListActivity.class, R.id.find_mhd);
        ListView listView = list.findViewById(R.id.common_list_content);
        assertEquals(1, listView.getAdapter().getCount());
        // getView with a null convertView builds a fresh row, so the check does not depend on the
        // ListView having been laid out.
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("猫咪侦探社", ((TextView) row.findViewById(R.id.list_item_mhd_title)).getText().toString());
        assertEquals("一只会说话的橘猫，在小区里开了一家侦探社。", ((TextView) row.findViewById(R.id.list_item_mhd_intro)).getText().toString());
        assertEquals("1800 人在看", ((TextView) row.findViewById(R.id.list_item_mhd_rate)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.common_list_pb).getVisibility());
    }
}
