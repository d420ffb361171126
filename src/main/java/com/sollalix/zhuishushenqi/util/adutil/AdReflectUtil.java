/*
 * Checks whether classes can be loaded by name, and finds and invokes a declared method that takes
 * zero or one parameter. Each probe turns a ClassNotFoundException into false. The invoke helper
 * prints the stack trace of any lookup or invocation failure and returns null, so a caller cannot
 * tell a failure from a method that returned null.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AdReflectUtil
{
  public static boolean isBaiduFeedAvailable()
  {
    try
    {
      // Only whether the class loads matters; the returned Class object is discarded.
      Class.forName("com.baidu.mobad.feeds.BaiduNative");
      return true;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
    }
    return false;
  }

  public static boolean isPlaceholderClassPresent()
  {
    try
    {
      Class.forName("");
      return true;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
    }
    return false;
  }

  protected static Object invokeDeclaredMethod(Class<?> paramClass, String paramString, Class<?> paramClass1, Object paramObject, Object... paramArrayOfObject)
  {
    try
    {
      Method localMethod;
      // A null paramClass1 selects the no-argument method; otherwise exactly one parameter type is
      // matched.
      if (paramClass1 == null)
      {
        localMethod = paramClass.getDeclaredMethod(paramString, new Class[0]);
      }
      else
      {
        localMethod = paramClass.getDeclaredMethod(paramString, new Class[] { paramClass1 });
      }
      return localMethod.invoke(paramObject, paramArrayOfObject);
    }
    catch (NoSuchMethodException localNoSuchMethodException)
    {
      localNoSuchMethodException.printStackTrace();
      return null;
    }
    catch (InvocationTargetException localInvocationTargetException)
    {
      localInvocationTargetException.printStackTrace();
      return null;
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
      localIllegalAccessException.printStackTrace();
    }
    return null;
  }
}
