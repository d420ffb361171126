/*
 * Loads recommended books for the stored gender and the tag string passed in the intent. The
 * adapter reports list changes through onBooksChanged, which enables or disables submit.
 * SubmitPreferenceTask adds each book in the adapter's original list to the shelf in the
 * background. It then sends the choices, runs onSkip and opens home. The gender attribute is taken
 * from the app's memory, then from its saved object, and otherwise created empty. onSkip writes it
 * back and clears the first-run flag that SplashActivity reads.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.arcsoft.hpay100.util.FormatUtil;
import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.report.pipeline.collector.ReportCollector;
import com.sollalix.zhuishushenqi.model.BookGenderRecommend;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.NewUserAttribute;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.GenderAndLikeCateSubmitter;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Last first-run page: the books recommended for the chosen gender and categories, all checked.
 * Submitting puts the checked books on the shelf, sends the choices when logged in, and opens home.
 */
public class UserPreferenceBookActivity extends AppCompatActivity implements PreferenceBookAdapter.OnBookListChangedListener {
    /**
     * Never null after onCreate, because of the three-step fallback below.
     */
    NewUserAttribute genderSelection;
    /**
     * Comes from the "selected_tags" extra and is sent to the API unchanged. It is null if the
     * extra is missing.
     */
    String selectedTags;
    private RecyclerView bookList;
    private ProgressBar loadingBar;
    private TextView errorView;
    private TextView submitButton;
    /**
     * Null until a load succeeds. The submit task treats null as having no books and adds nothing.
     */
    private PreferenceBookAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_preference_book_layout);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        bookList = (RecyclerView) findViewById(R.id.book_list);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        errorView = (TextView) findViewById(R.id.load_error);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        bookList.setLayoutManager(new LinearLayoutManager(this));
        errorView.setOnClickListener(new BookRetryClickListener(this));
        submitButton.setOnClickListener(new PreferenceSubmitClickListener(this));
        findViewById(R.id.tv_go_home).setOnClickListener(new GoHomeClickListener(this));

        selectedTags = getIntent().getStringExtra("selected_tags");
        genderSelection = MyApplication.getInstance().getUserAttribute();
        // If nothing is in memory, the object saved by an earlier onSkip is tried before a new one
        // is made.
        if (genderSelection == null) {
            genderSelection = (NewUserAttribute) MyApplication.getInstance().loadObject("new_user_attribute");
        }
        if (genderSelection == null) {
            genderSelection = new NewUserAttribute();
        }
        loadBooks();
    }

    /**
     * Returns to the loading state and turns submit off until a reply arrives, so submit cannot
     * run during a load or retry.
     */
    final void loadBooks() {
        loadingBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        submitButton.setEnabled(false);
        // params[0] is the sex and params[1] is the tag string, in the order getPreferenceBooks
        // takes them.
        new BookLoadTask().start(genderSelection.getSex(), selectedTags);
    }

    @Override
    public void onBooksChanged(ArrayList<BookGenderRecommend.RecommendBook> newlist) {
        // The adapter calls this. Submit stays on only while its list is non-empty, so a list
        // shrunk to zero turns it off.
        submitButton.setEnabled(newlist.size() > 0);
    }

    /**
     * Leaving without books still keeps the gender and categories chosen so far.
     */
    final void onSkip() {
        // Saved under the same key onCreate reads back. Storing false on the flag sends the next
        // splash straight to home.
        MyApplication.getInstance().saveObject(genderSelection, "new_user_attribute");
        FormatUtil.putPreference(this, "first_trust_new_user_walfare", false);
    }

    final class BookLoadTask extends BaseAsyncTask2<String, Void, BookGenderRecommend> {
        @Override
        protected BookGenderRecommend doInBackground(String... params) {
            try {
                // A network IOException becomes null, which onPostExecute shows as the error view.
                return ApiClient.getApi().getPreferenceBooks(params[0], params[1]);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(BookGenderRecommend result) {
            loadingBar.setVisibility(View.GONE);
            // A null result, a not-ok reply or a missing book list all show the retry error.
            // Submit stays off as loadBooks left it.
            if (result == null || !result.isOk() || result.getBooks() == null) {
                errorView.setVisibility(View.VISIBLE);
                return;
            }
            adapter = new PreferenceBookAdapter(result.getBooks());
            adapter.setListener(UserPreferenceBookActivity.this);
            bookList.setAdapter(adapter);
            // An ok reply with an empty list shows no rows and leaves submit off.
            submitButton.setEnabled(result.getBooks().size() > 0);
        }
    }

    /**
     * params: the chosen category names and the gender.
     */
    final class SubmitPreferenceTask extends BaseAsyncTask2<String, Void, Integer> {
        /**
         * Turns submit off so a second tap cannot start another submission.
         */
        @Override
        protected void onPreExecute() {
            submitButton.setEnabled(false);
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Counts only the books whose info came back with an id.
            int added = 0;
            if (adapter == null) {
                return added;
            }
            // Iterates over a copy, so the adapter's list changing on the UI thread cannot disturb
            // the loop.
            for (BookGenderRecommend.RecommendBook book : new ArrayList<>(adapter.getOriginalBooks())) {
                try {
                    // Books are fetched one at a time. A failed fetch is logged and skipped, so
                    // the remaining books are still added.
                    BookInfo info = ApiClient.getApi().getBookInfo(book.get_id(), new ReportCollector[0]);
                    if (info != null && info.getId() != null) {
                        BookReadRecord.create(info);
                        added++;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return added;
        }

        @Override
        protected void onPostExecute(Integer added) {
            // Choices are sent only when logged in, and each part only if it is set. Each call
            // builds a new submitter with the same attribute and token.
            if (UserManager.isLoggedIn()) {
                String token = UserManager.getAccount().getToken();
                if (genderSelection.getSex() != null) {
                    GenderAndLikeCateSubmitter.create(genderSelection, token).submitGender();
                }
                if (genderSelection.getLikeCate() != null) {
                    GenderAndLikeCateSubmitter.create(genderSelection, token).submitLikeCate();
                }
            }
            // Runs however many books were added: it saves the attribute and marks the first run
            // as done before leaving.
            onSkip();
            Intent intent = HomeActivity.createIntent(UserPreferenceBookActivity.this);
            // Opens home on tab index 1.
            intent.putExtra("home_tab_index", 1);
            startActivity(intent);
            finish();
        }
    }
}
