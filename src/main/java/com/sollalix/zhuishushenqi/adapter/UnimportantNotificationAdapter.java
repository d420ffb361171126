/*
 * A NotificationAdapter fixed to the UNIMPORTANT type, whose title comes from AccountHelper for
 * the adapter's type.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.ui.NotifFragment;
import com.sollalix.zhuishushenqi.util.AccountHelper;

public final class UnimportantNotificationAdapter extends NotificationAdapter 
{
  public UnimportantNotificationAdapter(LayoutInflater inflater)
  {
    super(inflater, NotifFragment.Type.UNIMPORTANT);
  }

  @Override
  protected final String getTitle() {
    return AccountHelper.getNotificationTitle(getType());
  }
}
