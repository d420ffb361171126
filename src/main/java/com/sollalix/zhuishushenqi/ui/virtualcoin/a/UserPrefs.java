/*
 * Lazily creates one shared store whose file is named after the account channel, or "-1" when the
 * channel is empty; the name is fixed by the first call.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.a;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.util.AccountHelper;

public final class UserPrefs extends PrefsStore
{
  private static UserPrefs instance;

  private UserPrefs(String name)
  {
    super(name);
  }

  public static UserPrefs getInstance()
  {
    String name = AccountHelper.getChannel();
    if (TextUtils.isEmpty(name))
      name = "-1";
    if (instance == null)
      instance = new UserPrefs(name);
    return instance;
  }
}
