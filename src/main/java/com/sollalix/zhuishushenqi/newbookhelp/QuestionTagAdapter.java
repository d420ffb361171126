/*
 * Gives the tag flow layout one text view per question tag. Each view is inflated from
 * book_info_tags_item, using the owning ChooseQuestionTags as the inflation context and its
 * tagFlowLayout as parent. Each view then gets the tag's name and the unchecked background.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.QuestionTag;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.DXFlowlayout;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.TagFlowAdapter;

import java.util.List;

final class QuestionTagAdapter extends TagFlowAdapter {
    private ChooseQuestionTags.ChooseQuestionTagsAdapter adapterOwner;

    QuestionTagAdapter(ChooseQuestionTags.ChooseQuestionTagsAdapter adapter, List datas) {
        super(datas);
        this.adapterOwner = adapter;
    }

    @Override
    public final View getView(DXFlowlayout parent, int position, Object o) {
        QuestionTag.Tag tag = (QuestionTag.Tag) o;
        // Passing false for attachToRoot applies the parent's layout params but leaves adding the
        // view to the flow layout.
        TextView textView = (TextView) LayoutInflater.from(this.adapterOwner.chooseQuestionTags).inflate(R.layout.book_info_tags_item, this.adapterOwner.chooseQuestionTags.tagFlowLayout, false);
        // A null tag still yields a view, without text or background, so each position gets one
        // view.
        if (tag != null) {
            textView.setText(tag.getName());
            textView.setBackgroundResource(R.drawable.bg_book_info_tag_10);
        }
        return textView;
    }
}
