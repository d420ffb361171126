/*
 * Opens the detail screen for the book summary captured at construction, using the fragment's
 * activity as context; each listener is bound to one book.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.BookSummary;

final class BookSummaryClickListener implements View.OnClickListener {
  private NewBookInfoAuthorBooksFragment fragment;
  private BookSummary bookSummary;

  BookSummaryClickListener(NewBookInfoAuthorBooksFragment fragment, BookSummary summary) {
    this.fragment = fragment;
    this.bookSummary = summary;
  }

  @Override
  public final void onClick(View view) {
    Intent intent = NewBookInfoActivity.createIntent(fragment.getActivity(), bookSummary.getId());
    fragment.startActivity(intent);
  }
}
