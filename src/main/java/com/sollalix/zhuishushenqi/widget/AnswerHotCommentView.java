/*
 * Fetches an answer's hot comments in a background AsyncTask. Back on the UI thread, it fills the
 * hot_comment_list child with one CommentItemView per comment and then makes that list and the
 * hot_comment_title child visible. Both children must be in this view's layout. A failed, not-ok
 * or empty result leaves them as they were.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.AnswerCommentList;
import com.sollalix.zhuishushenqi.model.PostComment;

// Header of an answer's comments: its hot comments, shown only when the answer has some.
public class AnswerHotCommentView extends LinearLayout {

    public AnswerHotCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadHotComments(String answerId, String token) {
        // The parameters travel in the order the background call reads them: answer id first, then
        // token.
        new HotCommentsTask().execute(answerId, token);
    }

    private final class HotCommentsTask extends AsyncTask<String, Void, AnswerCommentList> {

        @Override
        protected AnswerCommentList doInBackground(String... params) {
            try {
                return ApiClient.getApi().getAnswerHotComments(params[0], params[1]);
            } catch (Exception e) {
                // A failed request becomes a null result, which onPostExecute ignores.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(AnswerCommentList result) {
            if (result == null || !result.isOk() || result.getComments() == null || result.getComments().length == 0) {
                return;
            }
            LinearLayout list = (LinearLayout) findViewById(R.id.hot_comment_list);
            // Cleared first so a repeated load replaces the old rows instead of adding to them.
            list.removeAllViews();
            for (PostComment comment : result.getComments()) {
                CommentItemView item = new CommentItemView(getContext());
                item.setComment(comment);
                list.addView(item);
            }
            findViewById(R.id.hot_comment_title).setVisibility(View.VISIBLE);
            list.setVisibility(View.VISIBLE);
        }
    }
}
