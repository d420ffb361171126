/*
 * Shows one book list, chosen by the book_id extra, as a header with title, author, counts and
 * description above a list of its books. onCreate wires the views and the adapter, then reload
 * starts LoadTask, whose result fills the header and list or shows the error view. The collect
 * button and share both start a LoginCallbackListener, with true for collecting and false for
 * sharing. collect runs CollectTask with the account token, and shareTo builds a link and tracking
 * params for ShareUtil.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.UgcBookDetailAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.model.UGCBookDetail;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.SharePostDialogBuilder;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.ShareUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.io.IOException;
import java.util.HashMap;

public class UGCDetailActivity extends BaseActivity {
    private String bookListId;
    /**
     * Null until LoadTask succeeds. showShareDialog returns early while it is null, and shareTo
     * reads it directly, so shareTo must run only after a load.
     */
    private UGCBookDetail.BookListBean bookList;
    private View loadingView;
    private View errorView;
    private View header;
    private TextView titleView;
    private TextView authorView;
    private TextView infoView;
    private CoverView avatarView;
    TextView description;
    View expandButton;
    View.OnClickListener expandClickListener;
    ListView listView;
    UgcBookDetailAdapter adapter;
    boolean fromBookInfoRecommend;
    String sourceId;
    String sourceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugc_detail);
        setCustomActionBar("书单详情", "分享", new UGCDetailListener(this));
        this.bookListId = getIntent().getStringExtra("book_id");
        this.fromBookInfoRecommend = getIntent().getBooleanExtra("isFromBookInfoRecommend", false);
        // The source code and referer extras are handed to the adapter below, together with the
        // list id as page id.
        this.sourceId = getIntent().getStringExtra("localCode");
        this.sourceName = getIntent().getStringExtra("extra_book_exposure_direct_path");

        this.loadingView = findViewById(R.id.ugc_loading);
        this.errorView = findViewById(R.id.ugc_error);
        this.errorView.setOnClickListener(new RetryClickListener(this));
        findViewById(R.id.ugc_reload).setOnClickListener(new ReloadClickListener(this));
        this.listView = (ListView) findViewById(R.id.ugc_detail_list);

        this.header = LayoutInflater.from(this).inflate(R.layout.header_ugc_detail, this.listView, false);
        this.titleView = (TextView) this.header.findViewById(R.id.ugc_detail_title);
        this.authorView = (TextView) this.header.findViewById(R.id.ugc_detail_author);
        this.avatarView = (CoverView) this.header.findViewById(R.id.ugc_detail_avatar);
        this.infoView = (TextView) this.header.findViewById(R.id.ugc_detail_info);
        this.description = (TextView) this.header.findViewById(R.id.ugc_detail_desc);
        this.expandButton = this.header.findViewById(R.id.ugc_detail_expand);
        this.expandClickListener = new ExpandDescriptionClickListener(this);
        this.expandButton.setOnClickListener(this.expandClickListener);
        this.header.findViewById(R.id.ugc_detail_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoginCallbackListener(UGCDetailActivity.this, true).onAction();
            }
        });
        // Added as a non-selectable header, so positions given to the item click listener include
        // this header.
        this.listView.addHeaderView(this.header, null, false);
        this.adapter = new UgcBookDetailAdapter(LayoutInflater.from(this));
        // Page id, source and referer are set before the adapter is attached and before any items
        // arrive.
        this.adapter.setPageId(this.bookListId);
        this.adapter.setSource(this.sourceId);
        this.adapter.setReferer(this.sourceName);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new UGCBookItemClickListener(this));
        reload();
    }

    final void reload() {
        // Each call hides the error view and the list, and shows loading until LoadTask posts
        // back.
        this.errorView.setVisibility(View.GONE);
        this.listView.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
        // Each call starts a new task; calling again while one runs starts another.
        new LoadTask().start(this.bookListId);
    }

    private void showBookList(UGCBookDetail.BookListBean bookList) {
        this.bookList = bookList;
        this.titleView.setText(bookList.getTitle());
        // The author may be missing; then the name and avatar keep whatever they showed before.
        if (bookList.getAuthor() != null) {
            this.authorView.setText(bookList.getAuthor().getNickname());
            this.avatarView.setImageUrl(bookList.getAuthor().getScaleAvatar(), R.drawable.cover_default);
        }
        // Example: 12 books and 340 collectors give 共12本书 | 340人收藏. When an update time exists,
        // the formatted date follows after another separator. With no books the count is 0.
        int count = bookList.getBooks() == null ? 0 : bookList.getBooks().size();
        String info = "共" + count + "本书 | " + bookList.getCollectorCount() + "人收藏";
        if (bookList.getUpdated() != null) {
            info += " | " + DateUtil.formatDate(bookList.getUpdated());
        }
        this.infoView.setText(info);
        this.description.setText(bookList.getDesc());
        // Deferred with post instead of run now, so LongTextRunnable runs after the UI thread has
        // handled the new text.
        this.description.post(new LongTextRunnable(this));
        // Without books the adapter keeps whatever items it already had.
        if (bookList.getBooks() != null) {
            this.adapter.setItems(bookList.getBooks());
        }
        this.listView.setVisibility(View.VISIBLE);
    }

    final void share() {
        new LoginCallbackListener(this, false).onAction();
    }

    final void showShareDialog() {
        if (this.bookList == null) {
            return;
        }
        new SharePostDialogBuilder(this, new UGCDetailPageSelectListener(this)).createDialog().show();
    }

    final void shareTo(int target) {
        // Maps target 1 to 1 and 2 to 2, and any other target to 5; for example, target 3 gives
        // platform 5.
        int platform = target == 1 ? 1 : target == 2 ? 2 : 5;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("param1", this.bookListId);
        params.put("param2", ShareUtil.getPlatformName(platform));
        // Prefers the server's share link. If that is null or empty, a link is built from the API
        // base URL and the list id.
        String link = TextUtils.isEmpty(this.bookList.getShareLink()) ? ApiClient.getBaseUrl() + "/book-list/" + this.bookListId : this.bookList.getShareLink();
        // The last ShareActionListener argument is 0 for target 1 and 1 for any other target.
        ShareUtil.share(this, this.bookList.getTitle(), this.bookList.getDesc(), link, null, platform, new ShareActionListener(this, params, target == 1 ? 0 : 1));
    }

    final void collect(Account account) {
        // Passes the token first and the list id second, the order in which CollectTask reads
        // params.
        new CollectTask().start(account.getToken(), this.bookListId);
    }

    private final class LoadTask extends BaseAsyncTask2<String, Void, UGCBookDetail> {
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
            // A result that arrives while the activity is finishing is dropped.
            if (isFinishing()) {
                return;
            }
            loadingView.setVisibility(View.GONE);
            // A null result, a response that is not ok, or a missing book list each show the error
            // view.
            if (detail != null && detail.isOk() && detail.getBookList() != null) {
                showBookList(detail.getBookList());
            } else {
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    private final class CollectTask extends BaseAsyncTask2<String, Void, Root> {
        @Override
        protected Root doInBackground(String... params) {
            try {
                return ApiClient.getInstance().collectUGCBook(params[0], params[1]);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Root root) {
            // Null comes from an IOException and is reported as a network failure. A response that
            // is not ok with code ALREADY_COLLECTED gets its own message, and any other code gets
            // a general failure message.
            if (root == null) {
                ToastUtil.showToast(UGCDetailActivity.this, "收藏失败，请检查网络");
            } else if (root.isOk()) {
                ToastUtil.showToast(UGCDetailActivity.this, "收藏成功");
            } else if ("ALREADY_COLLECTED".equals(root.getCode())) {
                ToastUtil.showToast(UGCDetailActivity.this, "已收藏过该书单");
            } else {
                ToastUtil.showToast(UGCDetailActivity.this, "收藏失败");
            }
        }
    }
}
