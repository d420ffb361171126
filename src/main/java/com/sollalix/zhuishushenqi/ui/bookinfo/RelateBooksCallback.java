/*
 * Fills the author's other-books section from a search result by showing the section, clearing old
 * entries and adding up to four books other than the current one. The section is hidden on error,
 * on an empty or failed result, or when the only result is the current book.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.view.View;

import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;

import java.util.List;

final class RelateBooksCallback implements ResultCallback2 {
  private NewBookInfoAuthorBooksFragment fragment;

  RelateBooksCallback(NewBookInfoAuthorBooksFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onResult(Object o) {
    List<BookSummary> books;
    SearchResultRoot result = (SearchResultRoot) o;
    if (result != null && result.isOk() && result.getBooks() != null && result.getBooks().size() > 0) {
      try {
        fragment.mRelateBookRoot.setVisibility(View.VISIBLE);
        fragment.clearBooks();
        // Only the first five results are considered, so at most four remain once the current book
        // is skipped.
        if (result.getBooks().size() > 5) {
          books = result.getBooks().subList(0, 5);
        } else {
          books = result.getBooks();
        }
        if (books.size() > 1) {
          // add the author's other books, skipping the current one
          int i = 0;
          for (int j = 0; j < books.size(); j++) {
            if (!fragment.bookId.equals(books.get(j).getId())) {
              fragment.addBook(books.get(j));
              i++;
              // Breaks once i reaches 4, so no more than four books are added.
              if (i > 3) {
                break;
              }
            }
          }
        }
        if (books.size() == 1) {
          if (!fragment.bookId.equals(books.get(0).getId())) {
            fragment.addBook(books.get(0));
          } else {
            fragment.mRelateBookRoot.setVisibility(View.GONE);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      fragment.mRelateBookRoot.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onError() {
    fragment.mRelateBookRoot.setVisibility(View.GONE);
  }
}
