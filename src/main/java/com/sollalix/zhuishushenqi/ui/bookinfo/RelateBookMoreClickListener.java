/*
 * Handles a click by logging two stat events, then starting RelateBookListActivity. It passes the
 * captured root, a fixed title string, the fragment's book id and the host's bookParams.localCode.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.RelateBookRoot;
import com.sollalix.zhuishushenqi.ui.RelateBookListActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;

final class RelateBookMoreClickListener
    implements android.view.View.OnClickListener
{

    RelateBookMoreClickListener(NewBookInfoRelateBooksFragment fragment, RelateBookRoot root)
    {
        this.fragment = fragment;
        // root is captured at construction, so each click opens the data this listener was built
        // with, even if the fragment later holds newer data.
        this.root = root;
    }

    @Override
    public final void onClick(View view)
    {
        EventLogger.logNewBookInfo(fragment.getActivity(), "\u67e5\u770b\u66f4\u591a(\u731c\u4f60\u559c\u6b22)");
        EventLogger.logRevBookInfoGuessULikeClick(fragment.getActivity(), "\u731c\u4f60\u559c\u6b22\u67e5\u770b\u66f4\u591a\u70b9\u51fb\u91cf");
        Intent intent = RelateBookListActivity.createIntent(fragment.getActivity(), root, "\u4f60\u53ef\u80fd\u4f1a\u559c\u6b22", fragment.bookId, fragment.host.bookParams.localCode);
        fragment.startActivity(intent);
    }

    private NewBookInfoRelateBooksFragment fragment;
    private RelateBookRoot root;
}
