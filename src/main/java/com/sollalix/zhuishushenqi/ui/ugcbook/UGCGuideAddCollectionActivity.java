/*
 * First step of making a book list. It owns the static collection that the edit-books and search
 * screens read and change, and it clears it only when this screen really finishes. onCreate builds
 * an empty collection, or keeps the one still in memory after a recreate, and fills it from a
 * server draft when a "draft_id" extra is given. "Next" copies the inputs and opens the edit-books
 * step for a result; a RESULT_OK result closes this screen too. Back either leaves at once, asks
 * before discarding, or offers to save a draft through SaveCollectionTask.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.UGCBookDetail;
import com.sollalix.zhuishushenqi.model.UGCNewCollection;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.dialog.ConfirmDialog;
import com.sollalix.zhuishushenqi.util.JsonUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * First step of making a book list: its title and description. The list being made is shared
 * with the later steps through collection until this screen closes.
 */
public class UGCGuideAddCollectionActivity extends BaseActivity {
    /**
     * Request code for the edit-books step, matched in onActivityResult.
     */
    static final int REQUEST_EDIT_BOOKS = 1;
    /**
     * Shared, in-memory state of the list being made; null before this screen creates it and after
     * it finishes.
     */
    static UGCNewCollection collection;

    private EditText titleInput;
    private EditText descInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugc_add_collection);
        setCustomActionBar("创建书单", "下一步", new GuideCollectionCallback(this));
        this.titleInput = (EditText) findViewById(R.id.ugc_collection_title);
        this.descInput = (EditText) findViewById(R.id.ugc_collection_desc);
        // After a recreate, the existing collection is kept if the process survived. If the
        // process was killed the static is null, so a new list is built and any draft is loaded
        // again from the intent.
        if (savedInstanceState == null || collection == null) {
            collection = new UGCNewCollection();
            collection.setBooks(new ArrayList<BookSummary>());
            String draftId = getIntent().getStringExtra("draft_id");
            if (draftId != null) {
                new LoadDraftTask().start(draftId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false for a configuration change, so the list survives rotation and is
        // dropped only when the screen really closes.
        if (isFinishing()) {
            collection = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit-books step sets RESULT_OK after a successful publish, so this closes the whole
        // guide.
        if (requestCode == REQUEST_EDIT_BOOKS && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Values are trimmed, so a title of only spaces counts as empty in the checks that follow.
     */
    private void readInputs() {
        collection.setTitle(this.titleInput.getText().toString().trim());
        collection.setDesc(this.descInput.getText().toString().trim());
    }

    /**
     * Runs for the "next" action: it blocks on an empty title, otherwise opens the edit-books
     * step.
     */
    static void refreshGuide(UGCGuideAddCollectionActivity activity) {
        activity.readInputs();
        if (TextUtils.isEmpty(collection.getTitle())) {
            ToastUtil.showToast(activity, "请输入书单标题");
            return;
        }
        activity.startActivityForResult(new Intent(activity, UGCGuideEditBooksActivity.class), REQUEST_EDIT_BOOKS);
    }

    @Override
    public void onBackPressed() {
        readInputs();
        // Nothing entered at all, so the screen closes without asking.
        if (TextUtils.isEmpty(collection.getTitle()) && TextUtils.isEmpty(collection.getDesc()) && collection.getBooks().isEmpty()) {
            finish();
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        // A draft needs both a title and at least one book. For example, title "A" with 0 books
        // shows the "no books yet" message and offers only to discard.
        if (TextUtils.isEmpty(collection.getTitle()) || collection.getBooks().isEmpty()) {
            dialog.setMessageText(TextUtils.isEmpty(collection.getTitle()) ? "书单标题为空，无法保存草稿，确定放弃编辑吗？" : "书单中还没有书，无法保存草稿，确定放弃编辑吗？");
            dialog.setOnButtonClickListener(new CollectionDialogFinishListener(this));
        } else {
            dialog.setMessageText("是否将书单保存到草稿箱？");
            dialog.setOnButtonClickListener(new CollectionDialogConfirmListener(this));
        }
        dialog.show();
    }

    /**
     * Builds the books parameter as a JSON array of {"book": id, "comment": comment}, with a null
     * comment sent as "". Two books give two objects in list order. A JSONException stops the loop
     * and returns the items built so far.
     */
    static String buildBooksJson(UGCNewCollection collection) {
        JSONArray array = new JSONArray();
        try {
            for (BookSummary book : collection.getBooks()) {
                JSONObject item = new JSONObject();
                item.put("book", book.getId());
                item.put("comment", book.getAppendComment() == null ? "" : book.getAppendComment());
                array.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    /**
     * Saves the list as a draft: true is passed where the edit-books publish passes false. Without
     * an account it cancels before any request; the token is read on the UI thread.
     */
    final class SaveCollectionTask extends BaseAsyncTask2<Void, Void, UGCBookDetail> {
        private String token;

        @Override
        protected void onPreExecute() {
            Account account = UserManager.getAccount(UGCGuideAddCollectionActivity.this);
            if (account == null) {
                cancel(true);
                return;
            }
            this.token = account.getToken();
            showLoading("正在保存草稿...");
        }

        @Override
        protected UGCBookDetail doInBackground(Void... params) {
            try {
                return ApiClient.getInstance().saveUGCBook(this.token, collection.getId(), collection.getTitle(), collection.getDesc(), buildBooksJson(collection), true);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(UGCBookDetail result) {
            hideLoading();
            if (result != null && result.isOk()) {
                ToastUtil.showToast(UGCGuideAddCollectionActivity.this, "已保存到草稿箱");
                finish();
            } else {
                // The server's message is preferred; the generic network text is used only when
                // there is no result or no message.
                ToastUtil.showToast(UGCGuideAddCollectionActivity.this, result != null && result.getMsg() != null ? result.getMsg() : "保存失败，请检查网络");
            }
        }
    }

    /**
     * Fetches an existing list by id and merges it into the new collection.
     */
    private final class LoadDraftTask extends BaseAsyncTask2<String, Void, UGCBookDetail> {
        @Override
        protected UGCBookDetail doInBackground(String... params) {
            try {
                return ApiClient.getInstance().getUGCBookDetail(params[0]);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(UGCBookDetail detail) {
            // The collection can already be null if the screen finished while the request ran.
            if (detail == null || !detail.isOk() || detail.getBookList() == null || collection == null) {
                ToastUtil.showToast(UGCGuideAddCollectionActivity.this, "草稿加载失败");
                return;
            }
            UGCBookDetail.BookListBean bookList = detail.getBookList();
            // Keeping the draft's id means later saves and publishes pass it back to saveUGCBook.
            collection.setId(bookList.get_id());
            List<BookSummary> books = collection.getBooks();
            if (bookList.getBooks() != null) {
                for (UGCBookDetail.UGCBookContainer container : bookList.getBooks()) {
                    // Each book is copied into a BookSummary by a JSON round trip, and its comment
                    // becomes appendComment. Books are appended after any already in the list.
                    BookSummary book = JsonUtil.fromJson(JsonUtil.toJson(container.getBook()), BookSummary.class);
                    book.setAppendComment(container.getComment());
                    books.add(book);
                }
            }
            // Only the text fields are filled here; readInputs copies them into the collection on
            // "next" or back.
            titleInput.setText(bookList.getTitle());
            descInput.setText(bookList.getDesc());
        }
    }
}
