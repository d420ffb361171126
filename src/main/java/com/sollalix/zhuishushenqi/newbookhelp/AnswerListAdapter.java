/*
 * Binds each answer to a new-book-help question to a list row and sends upvotes to the server.
 * bindData fills views that it looks up by index in the getViewIds array. It also attaches per-row
 * listeners that open the author's profile, open the answer detail screen, or upvote. The upvote
 * listener starts the inner PriseAnswerTask, which runs the API call in the background and shows a
 * toast when it completes. The fields context, activity, tab, answerCount and questionUser are
 * package-visible so these listeners can read them; bindData reads questionUser and answerUser
 * when it binds each row.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arcsoft.hpay100.util.FormatUtil;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.model.PriseAnswerResult;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.util.BaseListAdapter;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.LinkifyTextView;

import java.io.IOException;
import java.util.List;

public final class AnswerListAdapter extends BaseListAdapter {
    Activity activity;
    /**
     * Passed to setLinkifyText for each answer body; it stays null until setAnswerUser is called.
     */
    private String answerUser;
    int answerCount;
    Context context;
    /**
     * Id of the question's author. bindData gives it to the body view, and
     * AnswerItemDetailClickListener forwards it as the questionUser extra.
     */
    String questionUser;
    /**
     * The row listeners compare it with trend and newest to decide whether to log, and they call
     * equals on it, so it must not be null.
     */
    String tab;

    @Override
    protected final void bindData(int position, Object data) {
        // data is the list element for this row, so the list passed to setAnswers must hold only
        // AnswersBean objects or this cast throws.
        NewBookHelpAnswers.AnswersBean item = (NewBookHelpAnswers.AnswersBean) data;
        // The indexes given to findView follow the order of getViewIds: 0 is the avatar, 4 and 10
        // are the two description views, 6 and 7 are the upvote box and count, 8 is the comment
        // count and 9 is the row layout.
        CircularSmartImageView avatarView = findView(0, CircularSmartImageView.class);
        // The avatar URL is the image base URL followed by the author's avatar path, and
        // avatar_default is passed as the default drawable resource.
        avatarView.setImageUrl(ApiService.IMAGE_BASE_URL + item.getAuthor().getAvatar() + "", R.drawable.avatar_default);
        avatarView.setOnClickListener(new AnswerAuthorClickListener(this, item));
        setText(1, item.getAuthor().getNickname());
        setText(2, "" + item.getAuthor().getLv());
        // The creation timestamp is parsed into a date and then reformatted for display.
        setText(3, DateUtil.formatTime(DateUtil.parseDate(item.getCreated())));
        // The content is formatted once, and the same string feeds both description views.
        String used = FormatUtil.formatContent(item.getContent());
        // This call runs before setLinkifyText on the same view. It gives the view the question
        // author's id and this answer's author id.
        findView(4, LinkifyTextView.class).setQuestionUserAndAnswerUser(this.questionUser, item.getAuthor().get_id());
        findView(4, LinkifyTextView.class).setLinkifyText(used, false, false, this.answerUser, this.answerUser, "", "");
        findView(10, LinkifyTextView.class).setLinkifyText(used, false, true);
        CheckBox priseCheck = findView(6, CheckBox.class);
        TextView priseCountText = findView(7, TextView.class);
        priseCountText.setText(String.format("", new Object[]{FormatUtil.formatCount(item.getUpvoteCount())}));
        // An answer the user already upvoted shows a checked, disabled box; any other answer is
        // reset to unchecked and enabled. Both states are set explicitly so that a reused row view
        // does not keep the state of another answer.
        if (item.isIsUpvote()) {
            priseCheck.setChecked(true);
            priseCheck.setEnabled(false);
            priseCheck.setClickable(false);
        } else {
            priseCheck.setChecked(false);
            priseCheck.setEnabled(true);
            priseCheck.setClickable(true);
        }
        // The listener holds this row's box, count view and bean, so a click updates them
        // directly.
        priseCheck.setOnClickListener(new PriseClickListener(this, priseCheck, priseCountText, item));
        TextView commentCountText = findView(8, TextView.class);
        commentCountText.setText("" + item.getCommentCount());
        // The comment count opens the detail screen without asking for a result, while the row
        // layout below does ask for one.
        commentCountText.setOnClickListener(new AnswerItemClickListener(this, item));
        findView(9, LinearLayout.class).setOnClickListener(new AnswerItemDetailClickListener(this, item));
    }

    /**
     * Rows are inflated from newbookhelp_answer_detail_item. The context comes from the inflater,
     * and the activity is kept separately because the row-layout listener needs its
     * startActivityForResult.
     */
    public AnswerListAdapter(LayoutInflater layoutInflater, String tab2, int answerCount2, Activity activity2) {
        super(layoutInflater, R.layout.newbookhelp_answer_detail_item);
        this.context = layoutInflater.getContext();
        this.tab = tab2;
        this.answerCount = answerCount2;
        this.activity = activity2;
    }

    public final void setAnswerUser(String user) {
        this.answerUser = user;
    }

    public final void setQuestionUser(String content) {
        this.questionUser = content;
    }

    public final void setAnswers(List<NewBookHelpAnswers.AnswersBean> answers) {
        setData(answers);
    }

    @Override
    protected final int[] getViewIds() {
        // bindData addresses these views by position, so inserting an id shifts every later index.
        return new int[]{R.id.answer_author_avator, R.id.answer_author_name, R.id.answer_author_level, R.id.update_time, R.id.answer_desc, R.id.prise_view, R.id.prise, R.id.prise_count, R.id.comment, R.id.newbookhelp_answer_item, R.id.answer_desc_2};
    }

    /**
     * Sends one upvote request off the main thread and reports the outcome with a toast when it
     * completes.
     */
    final class PriseAnswerTask extends BaseAsyncTask2 {
        private Context context;

        @Override
        protected final Object doInBackground(Object[] params) {
            // params are the answer id followed by the account token, in the order
            // PriseClickListener passes them.
            return requestPrise((String[]) params);
        }

        @Override
        protected final void onPostExecute(Object obj) {
            PriseAnswerResult result = (PriseAnswerResult) obj;
            super.onPostExecute(result);
            // A null result means the request threw an IOException. That case and a reply that is
            // not ok share the failure branch.
            if (result == null || !result.isOk()) {
                ToastUtil.show(this.context, "", 0);
            } else {
                ToastUtil.show(this.context, "", 0);
            }
        }

        public PriseAnswerTask(NewBookHelpAnswers.AnswersBean bean, Context context2) {
            this.context = context2;
        }

        private PriseAnswerResult requestPrise(String... params) {
            PriseAnswerResult result = null;
            try {
                ApiClient.getInstance();
                return ApiClient.getApi().priseAnswer(params[0], params[1]);
            } catch (IOException e) {
                e.printStackTrace();
                return result;
            }
        }
    }
}
