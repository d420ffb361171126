/*
 * Lazily creates one shared instance under the class lock; the class has no state or other
 * operations.
 */
package com.sollalix.zhuishushenqi.db.IntroGame;

public final class IntroGameDao
{
  private static IntroGameDao instance;

  private IntroGameDao()
  {
  }

  public static synchronized IntroGameDao getInstance()
  {
    if (instance == null)
      instance = new IntroGameDao();
    return instance;
  }
}
