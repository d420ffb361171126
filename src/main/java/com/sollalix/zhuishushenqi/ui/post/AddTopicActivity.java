/*
 * Screen for writing a post. onCreate reads the target block and binds the title, body and vote
 * views. The publish action goes through AddTopicPublishListener, which runs checkInput and then
 * PublishTask with the account token. PublishTask shows loading, sends the trimmed title and body
 * through publish on a background thread, and turns the answer into a toast or, on success, into
 * onPublished. Subclasses override the page title, checkInput, publish and onPublished to target
 * books or add votes.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.PostPublish;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;

/**
 * Writes a post (title and body) into the forum block named by "add_post_mode".
 */
public class AddTopicActivity extends BaseActivity {

    EditText titleInput;
    EditText contentInput;
    /**
     * Only the vote subclass makes this visible and reads its children.
     */
    LinearLayout voteLayout;
    private String block;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_topic);
        block = getIntent().getStringExtra("add_post_mode");
        titleInput = (EditText) findViewById(R.id.add_topic_title);
        contentInput = (EditText) findViewById(R.id.add_topic_content);
        voteLayout = (LinearLayout) findViewById(R.id.add_topic_votes);
        setCustomActionBar(getPageTitle(), getString(R.string.publish), new AddTopicPublishListener(this));
    }

    String getPageTitle() {
        return "发布帖子";
    }

    /**
     * The first problem of the input as a message, or null when it can be published.
     */
    String checkInput() {
        // Checks run in order and only the first failure is returned. Length is measured after
        // trimming, so the title "  abc  " counts 3 characters and is rejected as too short.
        String title = titleInput.getText().toString().trim();
        if (title.isEmpty()) {
            return "请输入标题";
        }
        if (title.length() < 4) {
            return "标题文字太少了哦";
        }
        if (contentInput.getText().toString().trim().isEmpty()) {
            return "请输入正文";
        }
        return null;
    }

    PostPublish publish(String token, String title, String content) throws IOException {
        return ApiClient.getApi().addBlockPost(token, block, title, content);
    }

    void onPublished() {
        ToastUtil.show(this, "发布成功");
        // RESULT_OK tells a caller that started this screen for a result that the post went out.
        setResult(RESULT_OK);
        finish();
    }

    final class PublishTask extends BaseAsyncTask2<String, Void, PostPublish> {

        @Override
        protected void onPreExecute() {
            showLoading(getString(R.string.post_publish_loading));
        }

        @Override
        protected PostPublish doInBackground(String... token) {
            try {
                return publish(token[0], titleInput.getText().toString().trim(), contentInput.getText().toString().trim());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(PostPublish result) {
            hideLoading();
            // Server codes are checked only when the answer is not ok.
            if (result == null) {
                ToastUtil.show(AddTopicActivity.this, "发布异常，请检查网络或者稍后再试");
            } else if (result.isOk()) {
                onPublished();
            } else if ("TOKEN_INVALID".equals(result.getCode())) {
                ToastUtil.show(AddTopicActivity.this, "身份认证失败，请重新登录后再发布");
            } else if ("LV_NOT_ENOUGH".equals(result.getCode())) {
                ToastUtil.show(AddTopicActivity.this, "很抱歉，您的等级不够");
            } else if ("FORBIDDEN".equals(result.getCode()) && result.getMsg() != null) {
                ToastUtil.show(AddTopicActivity.this, result.getMsg());
            } else {
                ToastUtil.show(AddTopicActivity.this, "发布失败，请重试");
            }
        }
    }
}
