/*
 * Takes an editor recommendation set and, if the activity is alive, shows the first entry's
 * comment on it; errors, empty sets and blank comments leave the screen unchanged.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.model.EditorCommendSet;

final class EditorCommentCallback implements ResultCallback2 {

  private NewBookInfoActivity activity;

  EditorCommentCallback(NewBookInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResult(Object o) {
    EditorCommendSet result = (EditorCommendSet) o;
    if (!activity.isFinishing() && !activity.isDestroyed() && result != null && result.getDocs() != null && result.getDocs().size() > 0) {
      // Only the first document is used, and later ones are ignored.
      String comment = result.getDocs().get(0).getComment();
      if (!TextUtils.isEmpty(comment)) {
        NewBookInfoActivity.showEditors(activity, comment);
      }
    }
  }

  @Override
  public final void onError() {
  }
}
