/*
 * Lazily creates one shared store on the zssq_session preferences file; openApp reads its shitu
 * keys.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.a;

public final class SessionPrefs extends PrefsStore
{
  private static SessionPrefs instance;

  private SessionPrefs(String name)
  {
    super(name);
  }

  public static SessionPrefs getInstance()
  {
    if (instance == null)
      instance = new SessionPrefs("zssq_session");
    return instance;
  }
}
