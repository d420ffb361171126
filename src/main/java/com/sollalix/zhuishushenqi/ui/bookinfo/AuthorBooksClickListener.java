/*
 * Opens the author's book list screen on click, using the fragment's activity and the author name
 * stored in its "book_author" argument, so the fragment must have arguments set.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.AuthorBooksActivity;

final class AuthorBooksClickListener implements View.OnClickListener {
  private NewBookInfoAuthorBooksFragment fragment;

  AuthorBooksClickListener(NewBookInfoAuthorBooksFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    Intent intent = AuthorBooksActivity.createIntent(fragment.getActivity(), fragment.getArguments().getString("book_author"));
    fragment.startActivity(intent);
  }
}
