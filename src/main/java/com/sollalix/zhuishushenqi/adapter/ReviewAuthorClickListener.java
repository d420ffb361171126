/*
 * Opens the user page of a book review's author when tapped, building the intent from the tapped
 * view's context and the review's author field.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;

import com.sollalix.zhuishushenqi.model.BookReview;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class ReviewAuthorClickListener
  implements View.OnClickListener
{
  private BookReview review;

  ReviewAuthorClickListener(ReviewAdapter adapter, BookReview review)
  {
    this.review = review;
  }

  @Override
  public final void onClick(View view)
  {
    view.getContext().startActivity(ToastUtil.getUserPageIntent(view.getContext(), this.review.author));
  }
}
