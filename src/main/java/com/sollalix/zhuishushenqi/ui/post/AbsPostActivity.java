/*
 * Base screen for a post and its comment list, with one bottom send box that handles both new
 * comments and replies. showReplyBox puts the box into reply mode and sets the replying flag. A
 * second call while replying, or the end of a ReplyTask, returns the box to comment mode through
 * setupSendBox. submitReply and submitComment run tasks that send the post id, the account token,
 * the text and the block id to the API, then report the outcome with toasts and a login screen on
 * TOKEN_INVALID; a comment result that is not null also goes out as a CommentPublishEvent.
 * Subclasses supply sorting, tabs, search, the header title and the block id.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.CommentPublishEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.CommentDetail;
import com.sollalix.zhuishushenqi.model.PostCommentResult;
import com.sollalix.zhuishushenqi.model.ReplyeeInfo;
import com.sollalix.zhuishushenqi.ui.BaseLoadingActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.widget.CommentItemView;
import com.sollalix.zhuishushenqi.widget.PostHeader;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;
import com.sollalix.zhuishushenqi.widget.SendView;

import java.io.IOException;

public abstract class AbsPostActivity extends BaseLoadingActivity {
    protected ScrollLoadListView listView;
    /**
     * Target of the current reply; only showReplyBox sets it, after checking that the replyee and
     * its author are not null.
     */
    protected ReplyeeInfo replyee;
    /**
     * True while the send box is in reply mode; showReplyBox sets it and clears it when toggled,
     * and ReplyTask clears it when it finishes.
     */
    protected boolean replying;
    protected String postId;
    protected PostHeader header;
    protected String postType;

    /**
     * Last reply text given to submitReply; it is stored even when the length check then rejects
     * it.
     */
    String replyContent;

    /**
     * Lets callers outside an instance reach the private input getter.
     */
    static EditText getInputText(AbsPostActivity activity) {
        return activity.getInputText();
    }

    /**
     * Shows a toast and returns false when the typed text is longer than 512 characters.
     */
    static boolean checkContentLength(AbsPostActivity activity) {
        boolean valid;
        // The length is counted in chars of the R.id.send_content view, so 512 characters pass and
        // 513 fail.
        if (((TextView) activity.findViewById(R.id.send_content)).getText().toString().length() > 512) {
            ToastUtil.show(activity, R.string.alert_too_many_words);
            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Empties the bottom send box; PostCommentTask calls it only after a successful comment.
     */
    static void clearInput(AbsPostActivity activity) {
        activity.getInputText().setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventLogger.logRevAllPostOpenByDay(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing in this class assigns listView, so it may still be null here; a new scroll
        // listener is attached on every resume.
        if (listView != null) {
            listView.setOnScrollListener(new PostScrollListener(this));
        }
    }

    /**
     * Opens reply mode only when the intent carries a ReplyeeInfo under KEY_POST_REPLIER_INFO. It
     * scrolls the list to position 0 and posts InputFocusRunnable for the input 200 ms later.
     * Since showReplyBox toggles, calling this while already replying switches reply mode off
     * instead.
     */
    public void prepareReplyFromIntent() {
        if (getIntent().hasExtra("KEY_POST_REPLIER_INFO")) {
            EditText inputText = getInputText();
            new Handler().postDelayed(new InputFocusRunnable(this, inputText), 200L);
            showReplyBox((ReplyeeInfo) getIntent().getSerializableExtra("KEY_POST_REPLIER_INFO"), 0);
        }
    }

    /**
     * Only child views currently attached to the list are visited, so rows scrolled out of view
     * are not refreshed here.
     */
    public final void refreshCommentItems() {
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = listView.getChildAt(i);
            if (childAt instanceof CommentItemView) {
                ((CommentItemView) childAt).refreshData();
            }
        }
    }

    public abstract void setSortMode(int i);

    public abstract void setTabIndex(int i);

    public abstract void setSearchKeyword(String str);

    /**
     * Receives the id returned by a successful comment or reply.
     */
    protected abstract void setHeaderTitle(String str);

    public abstract String getPostTitle();

    /**
     * Sent as the last argument of both the comment and the reply requests.
     */
    public abstract String getBlockId();

    /**
     * Returns the box to comment mode. It focuses R.id.send_content, clears the text only when
     * flag is true, resets the hint and rebinds R.id.commit to a SubmitTitleClickListener.
     * ReplyTask passes false only for a FORBIDDEN result that carries a message, so the typed text
     * is kept.
     */
    protected final void setupSendBox(boolean flag) {
        TextView textView = (TextView) findViewById(R.id.send_content);
        UserManager.focusInput(this, textView);
        if (flag) {
            textView.setText("");
        }
        textView.setHint("添加评论...");
        findViewById(R.id.commit).setOnClickListener(new SubmitTitleClickListener(this, textView));
    }

    /**
     * Toggles reply mode. While replying, any call just restores comment mode with a cleared box,
     * whatever its arguments. Otherwise the replyee and its author must not be null, or a retry
     * toast is shown. Then the bottom edit text is cleared, its hint names the author's nickname,
     * the keyboard opens and the send button is bound to a ReplyClickListener. Position -1 leaves
     * the list where it is; any other value goes to setSelection.
     */
    public final void showReplyBox(ReplyeeInfo replyeeInfo, int i) {
        if (replying) {
            setupSendBox(true);
            replying = false;
            return;
        }
        if (replyeeInfo == null || replyeeInfo.getAuthor() == null) {
            ToastUtil.show(this, "请重试");
            return;
        }
        replyee = replyeeInfo;
        SendView bottomContainer = (SendView) findViewById(R.id.bottom_container);
        EditText inputView = bottomContainer.getEditText();
        inputView.setText("");
        inputView.setHint(String.format("回复 %s：", replyeeInfo.getAuthor().getNickname()));
        UserManager.showInput(this, inputView);
        replying = true;
        if (i != -1) {
            listView.setSelection(i);
        }
        bottomContainer.getSendButton().setOnClickListener(new ReplyClickListener(this, replyeeInfo, inputView));
    }

    /**
     * Sends only when an account exists and the text is at most 512 chars. With no account it
     * returns silently, with no message. The arguments follow the order sendReply reads them: post
     * id, token, text, replyee's comment id, block id.
     */
    protected void submitReply(ReplyeeInfo replyeeInfo, String content) {
        replyContent = content;
        Account account = UserManager.getAccount(this);
        if (account != null) {
            if (replyContent.length() > 512) {
                ToastUtil.show(this, R.string.alert_too_many_words);
            } else {
                new ReplyTask(this, R.string.post_publish_loading).execute(new String[]{
                        postId,
                        account.getToken(),
                        replyContent,
                        replyeeInfo.getCommentId(),
                        getBlockId()});
            }
        }
    }

    /**
     * Unlike submitReply, no account or length check is made here; the account must not be null
     * because its token is read. The arguments are post id, token, text and block id.
     */
    protected void submitComment(Account account, String content) {
        new PostCommentTask(this, R.string.post_publish_loading).execute(new String[]{
                postId,
                account.getToken(),
                content,
                getBlockId()});
    }

    public final String getReplyContent() {
        return replyContent;
    }

    public final void setReplyContent(String content) {
        replyContent = content;
    }

    public final ListView getListView() {
        return listView;
    }

    public String getPostId() {
        return postId;
    }

    /**
     * The SendView in R.id.bottom_container is the same view that showReplyBox fills.
     */
    private EditText getInputText() {
        return ((SendView) findViewById(R.id.bottom_container)).getEditText();
    }

    /**
     * Wraps ApiClient.replyComment. runInBackground makes the call and onResult turns the result
     * into toasts and the reset of the send box.
     */
    final class ReplyTask extends BaseAsyncTask {

        private AbsPostActivity hostActivity;

        @Override
        public final Object runInBackground(Object[] objects) {
            return sendReply((String[]) objects);
        }

        @Override
        public final void onResult(Object o) {
            // Decides whether setupSendBox clears the input; it turns false only for a FORBIDDEN
            // result that comes with a server message.
            boolean flag = true;
            PostCommentResult postCommentResult = (PostCommentResult) o;
            if (postCommentResult != null) {
                if (postCommentResult.isOk()) {
                    ToastUtil.show(hostActivity, "回复成功");
                    hostActivity.setHeaderTitle(postCommentResult.getId());
                } else if ("TOKEN_INVALID".equals(postCommentResult.getCode())) {
                    AuthLoginActivity.start(hostActivity);
                } else if ("FORBIDDEN".equals(postCommentResult.getCode())) {
                    String msg = postCommentResult.getMsg();
                    if (msg != null) {
                        flag = false;
                        ToastUtil.show(hostActivity, msg);
                    } else {
                        ToastUtil.show(hostActivity, R.string.forbidden_tips);
                    }
                } else {
                    ToastUtil.show(hostActivity, "回复失败，请重试");
                }
            } else {
                ToastUtil.show(hostActivity, "回复失败，请检查网络或稍后再试");
            }
            // Every outcome, including a null result, ends by returning the box to comment mode
            // and clearing replying.
            hostActivity.setupSendBox(flag);
            hostActivity.replying = false;
        }

        /**
         * The int argument is ignored and the loading text is always
         * R.string.post_publish_loading; the host is the enclosing activity, not the activity
         * passed in.
         */
        public ReplyTask(Activity activity, int i) {
            super(activity, R.string.post_publish_loading);
            hostActivity = AbsPostActivity.this;
        }

        /**
         * Any exception is printed and yields null, which onResult reports as a network problem.
         */
        private PostCommentResult sendReply(String... args) {
            PostCommentResult replyComment = null;
            try {
                replyComment = ApiClient.getInstance().replyComment(
                        args[0],
                        args[1],
                        args[2],
                        args[3],
                        args[4]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return replyComment;
        }
    }

    final class PostCommentTask extends BaseAsyncTask {

        private AbsPostActivity hostActivity;

        @Override
        public final Object runInBackground(Object[] objects) {
            return sendComment((String[]) objects);
        }

        @Override
        public final void onResult(Object o) {
            // Unlike ReplyTask, this leaves replying and the send box hint alone; the input is
            // cleared only on success.
            PostCommentResult postCommentResult = (PostCommentResult) o;
            if (postCommentResult != null) {
                if (postCommentResult.isOk()) {
                    ToastUtil.show(hostActivity, "发布成功");
                    hostActivity.setHeaderTitle(postCommentResult.getId());
                    clearInput(hostActivity);
                    BusProvider.getDefault().post(new CommentPublishEvent(true));
                } else {
                    // A CommentPublishEvent(false) is posted for any result that is not ok; no
                    // event is posted when the result is null.
                    BusProvider.getDefault().post(new CommentPublishEvent(false));
                    if ("TOKEN_INVALID".equals(postCommentResult.getCode())) {
                        AuthLoginActivity.start(hostActivity);
                    } else if ("FORBIDDEN".equals(postCommentResult.getCode())) {
                        String msg = postCommentResult.getMsg();
                        if (msg != null) {
                            ToastUtil.show(hostActivity, msg);
                        } else {
                            ToastUtil.show(hostActivity, R.string.forbidden_tips);
                        }
                    } else {
                        ToastUtil.show(hostActivity, "发布失败，请重试");
                    }
                }
            } else {
                ToastUtil.show(hostActivity, "发布失败，请检查网络或稍后再试");
            }
        }

        /**
         * As in ReplyTask, the int argument is unused.
         */
        public PostCommentTask(Activity activity, int i) {
            super(activity, R.string.post_publish_loading);
            hostActivity = AbsPostActivity.this;
        }

        /**
         * Reads post id, token, text and block id in that order; any exception becomes null.
         */
        private PostCommentResult sendComment(String[] args) {
            PostCommentResult postComment = null;
            try {
                postComment = ApiClient.getInstance().postComment(args[0], args[1], args[2], args[3]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return postComment;
        }
    }

    /**
     * Loads the detail of one comment and hands it to the subclass's onDetailLoaded; execute it
     * with the post id, then the comment id.
     */
    public abstract static class CommentDetailTask
            extends BaseAsyncTask {

        @Override
        public final Object runInBackground(Object[] args) {
            return fetchCommentDetail((String[]) args);
        }

        @Override
        public final void onResult(Object o) {
            onDetailLoaded((CommentDetail) o);
        }

        public abstract void onDetailLoaded(CommentDetail commentDetail);

        public CommentDetailTask(Activity activity) {
            super(activity, R.string.loading);
        }

        /**
         * Starts from an empty CommentDetail, so an IOException leaves that empty object instead
         * of null. ApiClient.init() runs before getInstance on every call.
         */
        private static CommentDetail fetchCommentDetail(String... args) {
            String postId = args[0];
            String commentId = args[1];
            CommentDetail detail = new CommentDetail();
            try {
                ApiClient.init();
                detail = ApiClient.getInstance().fetchDetail(postId, commentId);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return detail;
        }
    }


}
