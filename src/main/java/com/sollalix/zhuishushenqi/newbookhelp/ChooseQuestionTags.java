/*
 * Tag picker for a new question. onCreate sets up the action bar with its 完成 action, hooks the tag
 * check listener and starts ChooseQuestionTagsAdapter, which fetches the tag list in the
 * background. When the fetch succeeds, the same list becomes both the layout's data and the tags
 * field, so a child's position in the layout is also its index in tags. onAction uses that shared
 * index to turn the selected positions back into names.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.QuestionTag;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.TagFlowLayout;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Tags of a new question; "完成" hands the checked names back as the "tags" extra.
public class ChooseQuestionTags extends BaseActivity implements BaseActivity.ActionListener {
    TagFlowLayout tagFlowLayout;
    final int[] tagBackgrounds = {R.drawable.bg_book_info_tag1, R.drawable.bg_book_info_tag2, R.drawable.bg_book_info_tag3,
            R.drawable.bg_book_info_tag4, R.drawable.bg_book_info_tag5, R.drawable.bg_book_info_tag6};
    private View loadingView;
    /**
     * Empty until a load succeeds. It is then replaced by the fixed-size list that was handed to
     * the layout's adapter.
     */
    private List<QuestionTag.Tag> tags = new ArrayList<QuestionTag.Tag>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_question_tags);
        setCustomActionBar("选择标签", "完成", this);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.choose_question_tag_flow);
        loadingView = findViewById(R.id.choose_question_tag_loading);
        tagFlowLayout.setOnTagCheckListener(new ChooseQuestionTagListener(this));
        new ChooseQuestionTagsAdapter().start();
    }

    @Override
    public void onAction() {
        ArrayList<String> names = new ArrayList<String>();
        // Each selected position indexes tags, which is the list the adapter was built from, so
        // position and name stay in step.
        for (int position : tagFlowLayout.getSelectedList()) {
            names.add(tags.get(position).getName());
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("tags", names);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    // Loads the tags and lays them out; checks the ones the asker picked before.
    final class ChooseQuestionTagsAdapter extends BaseAsyncTask2<Void, Void, QuestionTag> {
        final ChooseQuestionTags chooseQuestionTags = ChooseQuestionTags.this;

        @Override
        protected QuestionTag doInBackground(Void... params) {
            try {
                return ApiClient.getApi().getQuestionTags();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(QuestionTag result) {
            // The screen may already be closing when the fetch returns; nothing is touched in that
            // case.
            if (isFinishing()) {
                return;
            }
            loadingView.setVisibility(View.GONE);
            // A null result, a not-ok status or missing tags all count as failure. The loading
            // view is already hidden and the layout stays empty.
            if (result == null || !result.isOk() || result.getTags() == null) {
                ToastUtil.show(chooseQuestionTags, "加载标签失败，请检查网络");
                return;
            }
            tags = Arrays.asList(result.getTags());
            tagFlowLayout.setAdapter(new QuestionTagAdapter(this, tags));
            ArrayList<String> picked = getIntent().getStringArrayListExtra("tags");
            // Re-checks the tags the caller passed in by clicking child i for each tag whose name
            // is in the list, so children must match tags by position. For example, picked [A, C]
            // over tags [A, B, C] clicks children 0 and 2. A null extra skips the loop.
            for (int i = 0; picked != null && i < tags.size(); i++) {
                if (picked.contains(tags.get(i).getName())) {
                    tagFlowLayout.getChildAt(i).performClick();
                }
            }
        }
    }
}
