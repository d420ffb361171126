/*
 * A LinearLayout holding an input field and a send control whose enabled state follows whether the
 * field has text. After inflation it injects its children, sets the button state once for the
 * initial text, then attaches a watcher that is handed this view.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sollalix.zhuishushenqi.R;

public class SendView2 extends LinearLayout
{
  @InjectView(R.id.send_content2)
  EditText mSendContent;

  @InjectView(R.id.commit2)
  TextView mSendView;

  public SendView2(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();
    ButterKnife.inject(this);
    // This runs before the watcher is attached, so text already present from the layout sets the
    // state even if no edit ever happens.
    updateButtonState();
    this.mSendContent.addTextChangedListener(new SendViewTextWatcher(this));
  }

  final void updateButtonState()
  {
    // Any non-empty text enables the control, including a single space. An empty field disables
    // it.
    this.mSendView.setEnabled(this.mSendContent.getText().toString().length() > 0);
  }

  public final EditText getSendContent()
  {
    return this.mSendContent;
  }

  /**
   * Replacing either view does not re-run updateButtonState or move the watcher to the new view.
   */
  public void setSendContent(EditText paramEditText)
  {
    this.mSendContent = paramEditText;
  }

  public void setSendView(TextView paramTextView)
  {
    this.mSendView = paramTextView;
  }
}
