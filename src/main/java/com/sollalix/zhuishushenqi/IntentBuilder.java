/*
 * A fluent wrapper around a single Intent. Each method sets the target class or puts one extra and
 * returns the same builder, and build hands back that Intent. Because build returns the held
 * object itself, calls made after build still change the Intent already returned. Putting the same
 * key twice overwrites the earlier extra.
 */
package com.sollalix.zhuishushenqi;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public final class IntentBuilder
{
  private final Intent intent = new Intent();

  public final IntentBuilder target(Context paramContext, Class<?> paramClass)
  {
    // Sets an explicit component, so the Intent is addressed to exactly this class.
    this.intent.setClass(paramContext, paramClass);
    return this;
  }

  public final IntentBuilder putString(String paramString1, String paramString2)
  {
    this.intent.putExtra(paramString1, paramString2);
    return this;
  }

  public final IntentBuilder putStringArray(String paramString, String[] paramArrayOfString)
  {
    this.intent.putExtra(paramString, paramArrayOfString);
    return this;
  }

  public final IntentBuilder putInt(String paramString, int paramInt)
  {
    this.intent.putExtra(paramString, paramInt);
    return this;
  }

  public final IntentBuilder putSerializable(String paramString, Serializable paramSerializable)
  {
    this.intent.putExtra(paramString, paramSerializable);
    return this;
  }

  public final Intent build()
  {
    return this.intent;
  }
}
