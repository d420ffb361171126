/*
 * NotificationAdapter for the IMPORTANT notification type, which supplies the account token that
 * AccountHelper reads from the adapter's context.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.ui.NotifFragment;
import com.sollalix.zhuishushenqi.util.AccountHelper;

public final class ImportantNotificationAdapter extends NotificationAdapter
{
  public ImportantNotificationAdapter(LayoutInflater paramLayoutInflater)
  {
    super(paramLayoutInflater, NotifFragment.Type.IMPORTANT);
  }

  protected final String getToken()
  {
    return AccountHelper.getToken(getContext());
  }
}
