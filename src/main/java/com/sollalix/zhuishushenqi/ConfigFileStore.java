/*
 * Keeps a Properties set in the file "config" inside the app's private "config" directory and
 * offers whole-file updates on it. Each write method loads the current file, changes the loaded
 * copy and saves all of it back, so every call is a full read-modify-write. A missing or broken
 * file reads as empty. Save errors are printed and dropped.
 */
package com.sollalix.zhuishushenqi;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public final class ConfigFileStore
{
  /**
   * Process-wide instance. The context given on the first call is the one kept, and the contexts
   * of later callers are ignored.
   */
  private static ConfigFileStore instance;
  private Context context;
  public static ConfigFileStore getInstance(Context paramContext)
  {
    if (instance == null){
      instance = new ConfigFileStore();
		instance.context = paramContext;
	  }
	  return instance;
	}

	public final Properties load()
	{
		Properties localProperties = new Properties();
		FileInputStream localFileInputStream = null;
		try
		{
			// Mode 0 is Context.MODE_PRIVATE, and getDir creates the directory if it does not
			// exist yet.
			File localFile = this.context.getDir("config", 0);
			localFileInputStream = new FileInputStream(localFile.getPath() + File.separator + "config");
			localProperties.load(localFileInputStream);
			return localProperties;
		}
		catch (Exception localException1)
		{
			// a missing or unreadable config file yields whatever was loaded so far
		}
		finally
		{
			if (localFileInputStream != null)
				try
				{
					localFileInputStream.close();
				}
				catch (Exception localException4)
				{
				}
		}
		return localProperties;
	}

	private void save(Properties paramProperties)
	{
		FileOutputStream localFileOutputStream = null;
		try
		{
			File localFile = this.context.getDir("config", 0);
			// Replaces the whole file, so any key not in paramProperties is lost. This is why the
			// public methods always pass the full loaded set.
			localFileOutputStream = new FileOutputStream(new File(localFile, "config"));
			paramProperties.store(localFileOutputStream, null);
			localFileOutputStream.flush();
		}
		catch (Exception localException2)
		{
			localException2.printStackTrace();
		}
		finally
		{
			if (localFileOutputStream != null)
				try
				{
					localFileOutputStream.close();
				}
				catch (Exception localException5)
				{
				}
		}
	}

	public final void merge(Properties paramProperties)
	{
		Properties localProperties = load();
		// Incoming keys override stored ones. For example, stored a=1,b=2 merged with b=3 gives
		// a=1,b=3.
		localProperties.putAll(paramProperties);
		save(localProperties);
	}

	public final void setValue(String paramString1, String paramString2)
	{
		Properties localProperties = load();
		localProperties.setProperty(paramString1, paramString2);
		save(localProperties);
	}

	public final void removeKeys(String... paramArrayOfString)
	{
		Properties localProperties = load();
		for (String localObject : paramArrayOfString)
		{
			// Keys that are not present are simply ignored.
			localProperties.remove(localObject);
		}
		save(localProperties);
	}

}
