/*
 * The tags list makes a round trip: a tap on the tags view sends the current list to
 * ChooseQuestionTags, and its reply replaces both the list and the text shown. The publish button
 * reaches onAction, which checks the title and login, then starts PublishTask with the token,
 * title, description and comma-joined tags. PublishTask calls the API off the main thread. On
 * success it posts a QuestionPostedEvent and closes the screen; otherwise it shows the server's
 * message or a network error.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.QuestionPostedEvent;
import com.sollalix.zhuishushenqi.model.PostPublish;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.IOException;
import java.util.ArrayList;

// Ask a question: a title, an optional description and tags picked in ChooseQuestionTags.
public class AddQuestionActivity extends BaseActivity implements BaseActivity.ActionListener, View.OnClickListener {
    private static final int REQUEST_TAGS = 1;

    private EditText titleInput;
    private EditText descInput;
    private TextView tagsView;
    /**
     * Starts empty, so publishing without choosing tags sends an empty string.
     */
    private ArrayList<String> tags = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_question);
        // Passes this activity as the ActionListener, which is how the publish button reaches
        // onAction.
        setCustomActionBar("提问", "发布", this);
        titleInput = (EditText) findViewById(R.id.add_question_title);
        descInput = (EditText) findViewById(R.id.add_question_desc);
        tagsView = (TextView) findViewById(R.id.add_question_tags);
        // Only the tags view gets this listener, so onClick does not need to check the view.
        tagsView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, ChooseQuestionTags.class);
        intent.putStringArrayListExtra("tags", tags);
        startActivityForResult(intent, REQUEST_TAGS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing Intent leaves the previous tags untouched.
        if (requestCode == REQUEST_TAGS && resultCode == Activity.RESULT_OK && data != null) {
            tags = data.getStringArrayListExtra("tags");
            // An empty list shows the placeholder again; otherwise tags are joined with two
            // spaces, so [a, b] shows as "a  b".
            tagsView.setText(tags.isEmpty() ? "添加标签" : TextUtils.join("  ", tags));
        }
    }

    @Override
    public void onAction() {
        String title = titleInput.getText().toString().trim();
        // The title is already trimmed, so one made only of spaces counts as empty.
        if (title.length() == 0) {
            ToastUtil.show(this, "请输入问题");
            return;
        }
        if (!UserManager.isLoggedIn()) {
            ToastUtil.show(this, "请先登录");
            return;
        }
        // Argument order is token, title, description, tags, and runInBackground reads them back
        // as params[0] to params[3]. Tags [a, b] are sent as "a,b".
        new PublishTask(this).start(UserManager.getAccount().getToken(), title,
                descInput.getText().toString().trim(), TextUtils.join(",", tags));
    }

    final class PublishTask extends BaseAsyncTask<String, PostPublish> {

        PublishTask(Activity activity) {
            super(activity, "正在发布...");
        }

        @Override
        public PostPublish runInBackground(String... params) {
            try {
                // An IOException yields null, which onResult reports as a network failure.
                return ApiClient.getApi().publishQuestion(params[0], params[1], params[2], params[3]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onResult(PostPublish result) {
            if (result != null && result.isOk()) {
                ToastUtil.show(AddQuestionActivity.this, "发布成功");
                // Posted before finish so subscribers to QuestionPostedEvent hear about the new
                // question.
                EventBus.getDefault().post(new QuestionPostedEvent());
                finish();
            } else if (result != null && result.getMsg() != null) {
                // Shows the server's message when the reply is not ok but carries one.
                ToastUtil.show(AddQuestionActivity.this, result.getMsg());
            } else {
                ToastUtil.show(AddQuestionActivity.this, "发布失败，请检查网络");
            }
        }
    }
}
