/*
 * Opens the detail screen for a recommended book tapped in the related-books fragment. It logs an
 * analytics event labelled by the recommendation origin and builds the intent with a matching
 * source code. It attaches exposure extras that include the one-based list position.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.util.ExposureManager;

final class RecommendBookClickListener implements View.OnClickListener {

    private NewBookInfoRelateBooksFragment fragment;
    private BookSummary bookSummary;
    private int position;

    RecommendBookClickListener(NewBookInfoRelateBooksFragment fragment, final BookSummary bookSummary,
                               int position) {
        this.fragment = fragment;
        this.bookSummary = bookSummary;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        int source;

        // fromBfd picks both the event label and the source value: 3 when set, 1 otherwise.
        if (fragment.fromBfd) {
            MobclickAgent.onEvent(fragment.getActivity(), "book_info_recommend_click", "bfd");
            source = 3;
        } else  {
            MobclickAgent.onEvent(fragment.getActivity(), "book_info_recommend_click", "zhuishu");
            source = 1;
        }

        Intent intent = NewBookInfoActivity.createIntent(fragment.getActivity(), bookSummary.getId(), source);
        // The position is sent as one-based text, so the first row (position 0) reports "1".
        ExposureManager.getInstance().putExposureExtras(intent, "1000", "-1", "", "-1",
                (position + 1) + "", "-1");

        fragment.startActivity(intent);
    }
}
