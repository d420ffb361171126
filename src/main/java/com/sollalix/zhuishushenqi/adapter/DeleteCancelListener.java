/*
 * Cancel callback for the tweet delete dialog: dismissing does nothing, and the listener passed in
 * is not kept.
 */
package com.sollalix.zhuishushenqi.adapter;

import com.sollalix.zhuishushenqi.ui.ConfirmDialog;

final class DeleteCancelListener implements ConfirmDialog.CancelCallback {
  DeleteCancelListener(DeleteClickListener parent) {
  }

  @Override
  public final void onCancel() {
  }
}
