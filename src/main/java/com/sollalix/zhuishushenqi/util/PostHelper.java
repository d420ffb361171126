/*
 * Offers post actions bound to one Activity: report dialogs, share dialogs that hand a web URL to
 * ShareUtil, a moderator menu with confirm dialogs, clipboard copy, and opening a post detail
 * screen. canManage checks the logged-in user's moderated blocks. PostStateTask sends a state
 * change for the current account off the main thread, reports the result with a toast, and closes
 * the activity after a successful delete.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.ui.ReportDialogBuilder;
import com.sollalix.zhuishushenqi.ui.SharePanel;
import com.sollalix.zhuishushenqi.ui.post.PostDetailActivity;
import com.sollalix.zhuishushenqi.view.ShareDialog;

import java.util.Arrays;

public class PostHelper {
    private static final String[] REPORT_REASONS = {"广告", "色情", "政治敏感", "人身攻击", "其他"};

    public enum PostState {
        DELETE, DISTILLATE, TOP
    }

    /**
     * Host for every dialog, toast, clipboard access and intent started here; PostStateTask keeps
     * its own activity reference instead.
     */
    Activity activity;

    public PostHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reports a top-level post: the listener gets true and a null reply id, while report() passes
     * false and the reply id.
     */
    public void reportPost(String postId) {
        new ReportDialogBuilder(activity, "举报", REPORT_REASONS, -1,
                new ReportChoiceListener(this, true, null, postId)).createDialog().show();
    }

    public void reportPost(String token, String postId) {
        new AlertDialog.Builder(activity).setTitle("举报")
                .setItems(REPORT_REASONS, new ReportClickListener(this, postId)).show();
    }

    public void report(String postId, String replyId) {
        new ReportDialogBuilder(activity, "举报", REPORT_REASONS, -1,
                new ReportChoiceListener(this, false, replyId, postId)).createDialog().show();
    }

    public void sharePost(String postId, String title) {
        // Example: post id p1 gives readerWebUrl + "/post/p1"; shareAnswer uses the
        // "/post/help/answer/" path and an empty title.
        share(title, ApiService.readerWebUrl + "/post/" + postId);
    }

    public void shareAnswer(String answerId) {
        share("", ApiService.readerWebUrl + "/post/help/answer/" + answerId);
    }

    /**
     * The platform index chosen in ShareDialog goes straight to ShareUtil.share, with title
     * doubling as body text and no image; index 5 copies the link instead of sharing.
     */
    private void share(final String title, final String url) {
        new ShareDialog(activity, new SharePanel.OnPlatformSelectedListener() {
            @Override
            public void onPlatformSelected(int platform) {
                ShareUtil.share(activity, title, title, url, null, platform, null);
            }
        }).build().show();
    }

    /**
     * True only when an account with a user object exists and its block-manager list contains
     * block exactly; any missing piece yields false.
     */
    public static boolean canManage(String block) {
        Account account = UserManager.getAccount();
        String[] blocks = account == null || account.getUser() == null ? null : account.getUser().getBlockManager();
        return blocks != null && Arrays.asList(blocks).contains(block);
    }

    public void showManageDialog(final String postId, final String userId) {
        final String[] names = {"删除", "加精", "置顶"};
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Built on each tap in the same order as names, so which selects both the label
                // shown in the confirm message and the listener run by the positive button; the
                // negative button only closes.
                DialogInterface.OnClickListener[] actions = {new DeleteClickListener(PostHelper.this, postId, userId),
                        new DistillateClickListener(PostHelper.this, postId, userId), new TopClickListener(PostHelper.this, postId, userId)};
                new AlertDialog.Builder(activity).setMessage("确定" + names[which] + "该帖？")
                        .setPositiveButton("确定", actions[which]).setNegativeButton("取消", null).show();
            }
        }).show();
    }

    /**
     * Copies content as plain text under the label "content" and confirms with a toast.
     */
    void handleContentAction(String content) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("content", content));
        ToastUtil.show(activity, "已复制到剪贴板");
    }

    /**
     * Opens PostDetailActivity with targetId in the "Post_Id" extra.
     */
    void handleTargetAction(String targetId) {
        Intent intent = new Intent(activity, PostDetailActivity.class);
        intent.putExtra("Post_Id", targetId);
        activity.startActivity(intent);
    }

    void handleTargetSecondaryAction(String targetId) {
        reportPost(targetId);
    }

    /**
     * Inner non-static task, so it needs a PostHelper instance; like any AsyncTask it runs once,
     * and submit passes its array straight to execute.
     */
    class PostStateTask extends AsyncTask<String, Void, Boolean> {
        private final Activity activity;
        private final PostState state;

        PostStateTask(Activity activity, PostState state) {
            this.activity = activity;
            this.state = state;
        }

        void submit(String[] params) {
            execute(params);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // No account means no request and a false result, which shows the failure toast.
            Account account = UserManager.getAccount();
            if (account == null) {
                return false;
            }
            // The enum name lowercased becomes the state argument, so DISTILLATE sends
            // "distillate"; params must hold at least two values, and any exception, including a
            // short array, is printed and counted as failure.
            try {
                return ApiClient.getApi().changePostState(account.getToken(), params[0], params[1], state.name().toLowerCase()).isOk();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            ToastUtil.show(activity, ok ? "操作成功" : "操作失败");
            // Only a successful DELETE finishes the activity; other states and any failure leave
            // it open.
            if (ok && state == PostState.DELETE) {
                activity.finish();
            }
        }
    }
}
