package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

/** Reads what the community screens show. */
final class PostScreens {

    private PostScreens() {
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return out.toString();
    }

    /** The text of each post row, in list order (headers and footers left out). */
    static List<String> rows(Activity activity) {
        ListView list = activity.findViewById(R.id.post_list_view).findViewById(android.R.id.list);
        List<String> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            out.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }
}
