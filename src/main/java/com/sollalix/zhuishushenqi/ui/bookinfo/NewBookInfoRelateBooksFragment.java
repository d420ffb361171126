/*
 * Loads the books related to one book id on a background task. showBooks then builds up to
 * SHOWN_BOOKS rows and collects one exposure record per row in relateBooks. The host must be
 * NewBookInfoActivity: onAttach casts the context to it, and showBooks registers a
 * RelateBooksRefreshListener with it. Views are bound by ButterKnife and unbound in onDestroyView,
 * so onPostExecute checks that the fragment is added and the root view still bound before touching
 * any view.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.RelateBookRoot;
import com.sollalix.zhuishushenqi.ui.RecommendBookListActivity;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * "You may like" on the detail page: the first four related books, and "more" for the rest.
 * Their exposures are reported once the section scrolls into view. Below, the book lists holding the book.
 */
public class NewBookInfoRelateBooksFragment extends Fragment {
    /**
     * Cap on rows shown; books beyond it are reached through "more".
     */
    private static final int SHOWN_BOOKS = 4;

    LinearLayout mBookContainer;
    LinearLayout mRelateBookRoot;
    TextView mMore;
    View mline;
    String bookId;
    boolean fromBfd;
    NewBookInfoActivity host;
    /**
     * One exposure record per row on screen, rebuilt on each showBooks call.
     */
    List<BookExposureBean> relateBooks = new ArrayList<>();

    public static NewBookInfoRelateBooksFragment newInstance(String bookId) {
        NewBookInfoRelateBooksFragment fragment = new NewBookInfoRelateBooksFragment();
        Bundle args = new Bundle();
        args.putString("book_id", bookId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any other activity throws ClassCastException here.
        host = (NewBookInfoActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_info_relate_books, container, false);
        // Binding runs before any view field is used.
        ButterKnife.inject(this, view);
        bookId = getArguments().getString("book_id");
        // The request starts with the view, and the result is handled in onPostExecute.
        new RelateBooksTask().start(bookId);
        view.findViewById(R.id.book_list_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RecommendBookListActivity.class)
                        .putExtra("bookId", bookId).putExtra("bookLisrfromBookinfo", true));
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset clears the bound view fields, so a late result finds mRelateBookRoot null and is
        // dropped.
        ButterKnife.reset(this);
    }

    private void showBooks(RelateBookRoot root) {
        // A null result, a failed response or an empty book list hides the whole section.
        if (root == null || !root.isOk() || root.getBooks() == null || root.getBooks().isEmpty()) {
            mRelateBookRoot.setVisibility(View.GONE);
            return;
        }
        mRelateBookRoot.setVisibility(View.VISIBLE);
        // Old rows and exposure records are cleared, so a later result replaces them instead of
        // adding to them.
        mBookContainer.removeAllViews();
        relateBooks.clear();
        List<BookSummary> books = root.getBooks();
        // Stops at SHOWN_BOOKS or at the end of the list: 10 books give rows 0 to 3, and 2 books
        // give two rows.
        for (int i = 0; i < books.size() && i < SHOWN_BOOKS; i++) {
            BookSummary book = books.get(i);
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_info_relate_book, mBookContainer, false);
            ViewHolder holder = new ViewHolder(item);
            holder.mBook.setImageUrl(book.getFullCover(), R.drawable.cover_default);
            holder.mTitle.setText(book.getTitle());
            holder.mOther.setText(book.getLatelyFollower() + "人在追");
            // The click listener gets the zero-based row index.
            holder.mContainer.setOnClickListener(new RecommendBookClickListener(this, book, i));
            mBookContainer.addView(item);
            // The exposure position is one-based (i + 1); the other fields are fixed values for
            // this section.
            relateBooks.add(new BookExposureBean("1000", "27", book.getId(), book.getTitle(), "你可能会喜欢", "0", i + 1));
        }
        // "More" and its separator appear only when there are more books than rows: 5 books show
        // them, 4 hide them.
        int moreVisibility = books.size() > SHOWN_BOOKS ? View.VISIBLE : View.GONE;
        mMore.setVisibility(moreVisibility);
        mline.setVisibility(moreVisibility);
        // The listener gets the whole result, not just the rows shown.
        mMore.setOnClickListener(new RelateBookMoreClickListener(this, root));
        // The refresh listener is registered with the host only after a non-empty result.
        host.setListener(new RelateBooksRefreshListener(this));
    }

    /**
     * Binds one row's views through ButterKnife.
     */
    static final class ViewHolder {
        CoverView mBook;
        TextView mTitle;
        TextView mOther;
        View mContainer;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    final class RelateBooksTask extends BaseAsyncTask2<String, Void, RelateBookRoot> {
        @Override
        protected RelateBookRoot doInBackground(String... params) {
            try {
                // params[0] is the book id passed to start; any exception becomes null, which
                // showBooks treats as "hide the section".
                return ApiClient.getApi().getRelateBooks(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(RelateBookRoot root) {
            // Skips the result once the fragment is detached or its views are unbound.
            if (isAdded() && mRelateBookRoot != null) {
                showBooks(root);
            }
        }
    }
}
