/*
 * Fills the two views of a SendView2 by their ids from the given source, and nulls them again on
 * reset. Each lookup passes a field description that ButterKnife reports if the view is missing.
 */
package com.sollalix.zhuishushenqi.widget;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollalix.zhuishushenqi.R;

public class SendView2$$ViewInjector implements butterknife.ButterKnife.Injector<SendView2>
{
  public void inject(ButterKnife.Finder paramFinder, SendView2 paramSendView2, Object paramObject)
  {
    paramSendView2.mSendContent = ((EditText)paramFinder.findRequiredView(paramObject, R.id.send_content2, "field 'mSendContent'"));
    paramSendView2.mSendView = ((TextView)paramFinder.findRequiredView(paramObject, R.id.commit2, "field 'mSendView'"));
  }

  /**
   * After reset both fields are null, so SendView2 methods that touch them need another inject
   * first.
   */
  public void reset(SendView2 paramSendView2)
  {
    paramSendView2.mSendContent = null;
    paramSendView2.mSendView = null;
  }
}
