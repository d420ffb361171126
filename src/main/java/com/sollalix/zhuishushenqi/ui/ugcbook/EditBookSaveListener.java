/*
 * Saves the text typed into a dialog's EditText as the edited text for one book, stored in the
 * activity's editedTexts under the book summary's id, then closes the dialog.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.sollalix.zhuishushenqi.model.BookSummary;

final class EditBookSaveListener
  implements View.OnClickListener
{
  /**
   * All four references are fixed at construction, so each listener serves exactly one dialog and
   * one book.
   */
  private UGCGuideEditBooksActivity activity;
  private BookSummary summary;
  private EditText editText;
  private AlertDialog dialog;

  EditBookSaveListener(UGCGuideEditBooksActivity activity, BookSummary summary, EditText editText, AlertDialog dialog)
  {
    this.activity = activity;
    this.summary = summary;
    this.editText = editText;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.editedTexts.put(this.summary.getId(), this.editText.getText().toString());
    this.dialog.dismiss();
  }
}
