/*
 * Wraps one SharedPreferences file, named by the subclass, with typed getters and setters. Each
 * setter writes its value with its own synchronous commit, while removeKeys batches all removals
 * into one asynchronous apply. Getters take their default as an optional varargs argument.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.a;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.sollalix.zhuishushenqi.MyApplication;

public abstract class PrefsStore
{
  private SharedPreferences preferences;

  protected PrefsStore(String name)
  {
    // Mode 0 is MODE_PRIVATE, and the file is opened through the application object rather than a
    // screen.
    this.preferences = MyApplication.getInstance().getSharedPreferences(name, 0);
  }

  public final void setString(String key, String value)
  {
    this.preferences.edit().putString(key, value).commit();
  }

  public final void setBoolean(String key, boolean value)
  {
    this.preferences.edit().putBoolean(key, value).commit();
  }

  public final void setInt(String key, int value)
  {
    this.preferences.edit().putInt(key, value).commit();
  }

  public final void setLong(String key, long value)
  {
    this.preferences.edit().putLong(key, value).commit();
  }

  /**
   * With no default given, a missing key reads as an empty string; getString("k") on a fresh file
   * returns "".
   */
  public final String getString(String key, String... defaults)
  {
    if (defaults.length > 0)
      return this.preferences.getString(key, defaults[0]);
    return this.preferences.getString(key, "");
  }

  public final boolean getBoolean(String key, Boolean... defaults)
  {
    return this.preferences.getBoolean(key, defaults[0].booleanValue());
  }

  public final int getInt(String key, Integer... defaults)
  {
    return this.preferences.getInt(key, defaults[0].intValue());
  }

  /**
   * If the default is absent or null, a missing key reads as 0.
   */
  public final long getLong(String key, Long... defaults)
  {
    if (defaults.length > 0 && defaults[0] != null)
      return this.preferences.getLong(key, defaults[0].longValue());
    return this.preferences.getLong(key, 0L);
  }

  // Removes all given keys in one edit.
  @SuppressLint({"CommitPrefEdits"})
  public final void removeKeys(String... keys)
  {
    // Any exception, for example from a null keys array, is swallowed and nothing is removed.
    try
    {
      SharedPreferences.Editor editor = this.preferences.edit();
      for (int i = 0; ; i++)
      {
        if (i >= keys.length)
        {
          editor.apply();
          return;
        }
        editor.remove(keys[i]);
      }
    }
    catch (Exception e)
    {
    }
  }
}
