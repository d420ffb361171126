/*
 * Handles a tap on a comment's like button. With a logged-in user it starts the adapter's
 * LikeCommentTask with the comment id and the login token; otherwise it shows a toast asking the
 * user to log in first. The comment and its like-count view are kept so the task can update that
 * view when it finishes.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.ShortComment;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

final class CommentLikeClickListener
  implements View.OnClickListener
{
  private ShortComment.DocsBean comment;
  private TextView likeCountView;
  private ShortCommentAdapter owner;

  CommentLikeClickListener(ShortCommentAdapter owner, ShortComment.DocsBean comment, TextView likeCountView)
  {
    this.owner = owner;
    this.comment = comment;
    this.likeCountView = likeCountView;
  }

  @Override
  public final void onClick(View view)
  {
    String commentId = this.comment.get_id();
    if (UserManager.getLoginInfo() != null)
    {
      String token = UserManager.getLoginInfo().getToken();
      // Argument order matters: the task reads index 0 as the comment id and index 1 as the token.
      this.owner.new LikeCommentTask(this.comment, this.likeCountView).start(new String[] { commentId, token });
      return;
    }
    // The cast requires the adapter's context to be an Activity.
    ToastUtil.show((Activity)this.owner.context, "点赞需要先登录哦~~");
  }
}
