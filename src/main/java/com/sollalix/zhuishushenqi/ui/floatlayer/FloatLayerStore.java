/*
 * Stores per-user string values in a SharedPreferences file whose name each subclass supplies
 * through prefName(). Keys are prefixed with the current user id, so an entry written for one user
 * is not found under another.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

import android.content.SharedPreferences;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.util.UserManager;

public abstract class FloatLayerStore
{
  private static final String TAG = FloatLayerStore.class.getSimpleName();
  /**
   * prefName() runs in this field initializer, before any subclass fields are set, so it must not
   * depend on subclass instance state; mode 0 is MODE_PRIVATE.
   */
  private SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences(prefName(), 0);

  // Keys are scoped per user
  private static String prefKey(String paramString)
  {
    return UserManager.getUserId() + "_" + paramString;
  }

  public final void putValue(String paramString1, String paramString2)
  {
    this.prefs.edit().putString(prefKey(paramString1), paramString2).commit();
  }

  public final String getValue(String paramString)
  {
    // A key never written for the current user reads back as the empty string.
    return this.prefs.getString(prefKey(paramString), "");
  }

  public abstract String prefName();
}
