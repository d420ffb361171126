/*
 * Handles the main button on the my-book-help fragment, choosing its target by the fragment's
 * current tab. On tab 0 it opens the screen for asking a new question; on any other tab it opens
 * the book-help front page. Each branch logs its own event label.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.util.EventLogger;

final class AskQuestionClickListener implements View.OnClickListener {
    private MyBookHelpFragment fragment;

    AskQuestionClickListener(MyBookHelpFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.tabIndex == 0) {
            Intent intent = new Intent(this.fragment.getActivity(), AddQuestionActivity.class);
            this.fragment.getActivity().startActivity(intent);
            EventLogger.logNewBookHelp(this.fragment.getActivity(), "我-书荒提问-提问");
            return;
        }
        Intent intent2 = new Intent(this.fragment.getActivity(), NewBookHelpFirstPageActivity2.class);
        this.fragment.getActivity().startActivity(intent2);
        EventLogger.logNewBookHelp(this.fragment.getActivity(), "我-书荒提问-去书荒");
    }
}
