/*
 * Text watcher that asks the owning SendView2 to update its button state after every edit; the
 * before and during callbacks do nothing.
 */
package com.sollalix.zhuishushenqi.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class SendViewTextWatcher implements TextWatcher
{
  private SendView2 sendView;

  SendViewTextWatcher(SendView2 sendView)
  {
    this.sendView = sendView;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }

  @Override
  public final void afterTextChanged(Editable s)
  {
    this.sendView.updateButtonState();
  }
}
