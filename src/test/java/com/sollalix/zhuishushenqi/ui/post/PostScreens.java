package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.widget.ListView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.TestApp;

import java.util.ArrayList;
import java.util.List;

/** Reads what the community screens show. */
final class PostScreens {

    private PostScreens() {
    }

    /** The text of each post row, in list order (headers and footers left out). */
    static List<String> rows(Activity activity) {
        ListView list = activity.findViewById(R.id.post_list_view).findViewById(android.R.id.list);
        List<String> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            out.add(TestApp.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }
}
