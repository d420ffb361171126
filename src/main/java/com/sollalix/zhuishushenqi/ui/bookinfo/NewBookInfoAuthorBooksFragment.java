/*
 * Shows the author's other books on the book detail page. onCreateView keeps the book id, wires
 * the "more" button and starts a search by the author name. RelateBooksCallback, wrapped in
 * SearchResultHttpCallback, receives the search result. clearBooks and addBook are the
 * package-private hooks for rebuilding the list of rows.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.ui.bookinfo.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.widget.CoverView;

/**
 * The author's other books on the detail page: at most four, the current book left out.
 */
public class NewBookInfoAuthorBooksFragment extends Fragment {
    String bookId;
    /**
     * The section's root view, package-private so it can be reached from outside the fragment.
     */
    View mRelateBookRoot;
    private LinearLayout bookContainer;

    public static NewBookInfoAuthorBooksFragment newInstance(String bookId, String author) {
        NewBookInfoAuthorBooksFragment fragment = new NewBookInfoAuthorBooksFragment();
        Bundle args = new Bundle();
        args.putString("book_id", bookId);
        args.putString("book_author", author);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_info_author_books, container, false);
        // The book id is read before the search starts, so it is set whenever a result arrives.
        bookId = getArguments().getString("book_id");
        mRelateBookRoot = view.findViewById(R.id.relate_book_root);
        bookContainer = (LinearLayout) view.findViewById(R.id.books);
        view.findViewById(R.id.more).setOnClickListener(new AuthorBooksClickListener(this));
        // The search is started with the MAINTHREAD mode from HttpRequestBody.HttpUiThread.
        BookInfoApi.searchByAuthor(getArguments().getString("book_author"), HttpRequestBody.HttpUiThread.MAINTHREAD,
                new SearchResultHttpCallback(new RelateBooksCallback(this)));
        return view;
    }

    final void clearBooks() {
        // Removes every row, so a new result replaces the old rows instead of adding to them.
        bookContainer.removeAllViews();
    }

    final void addBook(BookSummary book) {
        // Inflated against the container for its layout params but not attached; addView attaches
        // it below.
        View item = LayoutInflater.from(bookContainer.getContext()).inflate(R.layout.item_book_info_relate_book, bookContainer, false);
        ((CoverView) item.findViewById(R.id.book)).setImageUrl(book.getFullCover(), R.drawable.cover_default);
        ((TextView) item.findViewById(R.id.title)).setText(book.getTitle());
        ((TextView) item.findViewById(R.id.other_read)).setText(book.getLatelyFollower() + "人在追");
        // Each row opens its own book through BookSummaryClickListener.
        item.setOnClickListener(new BookSummaryClickListener(this, book));
        bookContainer.addView(item);
    }
}
