/*
 * Starts the Intent that ToastUtil.createAuthorIntent builds from a post summary's Author, using
 * the context of the avatar view the listener was created for.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.model.BookHelpSummary;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class AuthorClickListener
  implements View.OnClickListener
{
  private SmartImageView avatarView;
  private BookHelpSummary summary;

  AuthorClickListener(BookHelpPostAdapter adapter, SmartImageView avatarView, BookHelpSummary summary)
  {
    this.avatarView = avatarView;
    this.summary = summary;
  }

  @Override
  public final void onClick(View view)
  {
    Context context = this.avatarView.getContext();
    Context intentContext = this.avatarView.getContext();
    // The author is read from the summary captured when the row was bound, not from whatever the
    // row shows now.
    Author author = this.summary.getAuthor();
    Intent intent = ToastUtil.createAuthorIntent(intentContext, author);
    context.startActivity(intent);
  }
}
