/*
 * Restyles a question tag when it is checked or unchecked in the tag flow layout. A checked tag
 * gets a background chosen at random from the owner's tagBackgrounds array. An unchecked tag goes
 * back to bg_book_info_tag_10, the background QuestionTagAdapter gives new tags.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.TagFlowLayout;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.TagView;

import java.util.Random;

final class ChooseQuestionTagListener implements TagFlowLayout.OnTagCheckListener {
    private ChooseQuestionTags tags;

    ChooseQuestionTagListener(ChooseQuestionTags tags) {
        this.tags = tags;
    }

    @Override
    public final boolean onTagChecked(int position) {
        TagView view = (TagView) this.tags.tagFlowLayout.getChildAt(position);
        TextView textView = (TextView) view.getChildAt(0);
        // nextInt(6) returns 0 to 5, so tagBackgrounds needs at least six entries.
        int nextInt = new Random().nextInt(6);
        if (view.isChecked()) {
            textView.setBackgroundResource(this.tags.tagBackgrounds[nextInt]);
        } else {
            textView.setBackgroundResource(R.drawable.bg_book_info_tag_10);
        }
        return true;
    }
}
