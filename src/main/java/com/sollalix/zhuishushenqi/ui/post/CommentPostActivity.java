/*
 * Base for a post page whose subclasses supply the comment fetch, the retry and load-more
 * listeners and the share target. onCreate builds a list with the post header, a loading footer
 * and the comment adapter, then calls the subclass's loadData. startComments runs a CommentsTask
 * that fetches one page from an offset and either replaces or extends the shared comment list. A
 * page shorter than PAGE_SIZE ends paging. The "更多" action routes through setSortMode to reporting
 * or sharing.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.adapter.PostCommentAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.model.PostComment;
import com.sollalix.zhuishushenqi.model.PostCommentList;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.ShareDialog;
import com.sollalix.zhuishushenqi.ui.SharePostDialog;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.PostHelper;
import com.sollalix.zhuishushenqi.util.ShareUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.widget.PostHeader;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * A post-like page: a header, its comments paged below and the comment box.
 */
abstract class CommentPostActivity extends AbsPostActivity implements BaseActivity.ActionListener {
    /**
     * CommentsTask takes any page with fewer than this many comments as the last one.
     */
    static final int PAGE_SIZE = 30;

    View footerView;
    TextView footerText;
    private PostCommentAdapter commentAdapter;
    /**
     * Shared by every CommentsTask; its size is the start offset of the next page.
     */
    final List<PostComment> comments = new ArrayList<PostComment>();

    /**
     * Runs on the background thread of CommentsTask. start is 0 on a reset and otherwise the
     * number of comments already held; any exception thrown here is caught there and treated as a
     * failed load.
     */
    abstract PostCommentList fetchComments(int start) throws IOException;

    abstract View.OnClickListener newRetryListener(TextView statusText);

    abstract ScrollLoadListView.OnLastItemListener newLoadMoreListener();

    abstract String getShareLink();

    abstract PlatformActionListener newShareListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_post_detail);
        // The header and footer are added before setAdapter because older ListView versions reject
        // header or footer views added after an adapter is set.
        listView = (ScrollLoadListView) findViewById(R.id.post_detail_list);
        header = new PostHeader(this);
        listView.addHeaderView(header);
        footerView = LayoutInflater.from(this).inflate(R.layout.post_list_loading_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.post_footer_text);
        listView.addFooterView(footerView);
        commentAdapter = new PostCommentAdapter(getLayoutInflater());
        listView.setAdapter(commentAdapter);
        listView.setOnLastItemListener(newLoadMoreListener());
        listView.setOnItemClickListener(new CommentReplyItemClickListener(this));
        setupSendBox(false);
        prepareReplyFromIntent();
        // loadData is supplied by the subclass and fetches the post itself; comments are usually
        // started once that post has arrived.
        showLoading();
        loadData();
    }

    /**
     * Puts the footer back into its spinner state, which also covers a footer left showing the
     * retry text or hidden after a last page. With reset true the task fetches from offset 0 and
     * replaces the list; otherwise it appends. The task is returned so callers can keep a handle
     * on it.
     */
    final CommentsTask startComments(boolean reset) {
        footerView.setVisibility(View.VISIBLE);
        footerView.findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        footerText.setText("加载中...");
        CommentsTask task = new CommentsTask(reset);
        task.start();
        return task;
    }

    final void setAuthorHeader(String title, final Author author, java.util.Date created, String content, View.OnClickListener authorListener) {
        header.setPost(title, author, created, content, authorListener);
        // Long-press management is offered only when PostHelper allows it for this block; a
        // missing author is passed on as a null id.
        if (PostHelper.canManage(getBlockId())) {
            header.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new PostHelper(CommentPostActivity.this).showManageDialog(postId, author != null ? author.get_id() : null);
                    return true;
                }
            });
        }
    }

    @Override
    protected void setHeaderTitle(String commentId) {
        startComments(true);
    }

    // The action bar's "更多": item 0 reports the post, item 1 shares it (setSortMode).
    @Override
    public void onAction() {
        new AlertDialog.Builder(this).setItems(new String[]{"举报", "分享"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setSortMode(which);
            }
        }).show();
    }

    @Override
    public void setSortMode(int mode) {
        // Mode 1 opens the share dialog through setSearchKeyword. Mode 0 files a report, sending a
        // user who is not logged in to the login page instead. Any other value does nothing.
        if (mode == 1) {
            setSearchKeyword(null);
        } else if (mode == 0) {
            Account account = UserManager.getAccount();
            if (account == null) {
                startActivity(AuthLoginActivity.createIntent(this));
            } else {
                new PostHelper(this).report(postId, null);
            }
        }
    }

    @Override
    public void setTabIndex(int index) {
    }

    @Override
    public void setSearchKeyword(String keyword) {
        new SharePostDialog(this, new ShareDialog.ShareChannelListener() {
            @Override
            public void onShareSelected(int channel) {
                ShareUtil.shareLink(CommentPostActivity.this, getPostTitle(), getPostTitle(), getShareLink(), null, channel, newShareListener());
            }
        }).createDialog().show();
    }

    /**
     * Fetches one page of comments off the main thread and applies it to the footer, the list and
     * the load-more listener.
     */
    final class CommentsTask extends BaseAsyncTask2<Void, Void, PostCommentList> {
        private final boolean reset;

        CommentsTask(boolean reset) {
            this.reset = reset;
        }

        @Override
        protected PostCommentList doInBackground(Void... params) {
            try {
                return fetchComments(reset ? 0 : comments.size());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(PostCommentList result) {
            // A cancelled task leaves the list and footer untouched.
            if (isCancelled()) {
                return;
            }
            // On failure the footer stops spinning and becomes a retry button, and a server
            // message is shown if one came back. The comments already held stay as they were.
            if (result == null || result.getComments() == null) {
                footerView.findViewById(R.id.pb_loading).setVisibility(View.GONE);
                footerText.setText("加载失败，点击重试");
                footerView.setOnClickListener(newRetryListener(footerText));
                if (result != null && result.getMsg() != null) {
                    ToastUtil.show(CommentPostActivity.this, result.getMsg());
                }
                return;
            }
            // Drops any retry handler left from an earlier failure, so tapping the footer no
            // longer reloads.
            footerView.setOnClickListener(null);
            if (reset) {
                comments.clear();
            }
            comments.addAll(Arrays.asList(result.getComments()));
            commentAdapter.setComments(comments);
            // For example, a page of 30 keeps the load-more listener and the footer. A page of 12
            // removes the listener and hides the footer. An empty page after a full one also
            // counts as last.
            boolean lastPage = result.getComments().length < PAGE_SIZE;
            listView.setOnLastItemListener(lastPage ? null : newLoadMoreListener());
            if (lastPage) {
                footerView.setVisibility(View.GONE);
            }
        }
    }
}
