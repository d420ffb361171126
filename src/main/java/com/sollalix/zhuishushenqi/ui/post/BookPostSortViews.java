package com.sollalix.zhuishushenqi.ui.post;

import android.content.Context;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

/**
 * The sort tabs above a book's post lists: the chosen one is red, larger and not clickable.
 */
final class BookPostSortViews {

    private BookPostSortViews() {
    }

    static void select(Context context, TextView selected, TextView... tabs) {
        for (TextView tab : tabs) {
            boolean chosen = tab == selected;
            tab.setTextColor(context.getResources().getColor(chosen ? R.color.text_red_EE : R.color.text_primary));
            tab.setTextSize(chosen ? 16 : 14);
            tab.setClickable(!chosen);
        }
    }
}
