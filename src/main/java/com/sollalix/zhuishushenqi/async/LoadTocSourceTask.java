/*
 * Loads the table-of-contents sources for the id given as the first argument, under the base
 * class's optional progress dialog, and routes the outcome to one of two callbacks. A failure
 * becomes a null root. A null root, like a root with null sources, goes to onNoSources. Otherwise
 * onTocLoaded receives the root, and an empty source list still counts as loaded.
 */
package com.sollalix.zhuishushenqi.async;

import android.app.Activity;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.TocSourceRoot;

public abstract class LoadTocSourceTask extends BaseAsyncTask<String, TocSourceRoot>
{
	public LoadTocSourceTask(Activity paramActivity, boolean paramBoolean)
	{
		super(paramActivity, R.string.loading, paramBoolean);
	}

	public final TocSourceRoot runInBackground(String... paramArrayOfString)
	{
		TocSourceRoot localTocSourceRoot = null;
		try
		{
			ApiClient.getInstance();
			// Calling with no arguments throws here. The exception is caught, the result is null,
			// and the task ends in onNoSources.
			TocSourceRoot result = ApiClient.getApi().getTocSources(paramArrayOfString[0]);
			localTocSourceRoot = result;
			return localTocSourceRoot;
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
		return localTocSourceRoot;
	}

	public final void onResult(TocSourceRoot paramTocSourceRoot)
	{
		if ((paramTocSourceRoot == null) || (paramTocSourceRoot.getSources() == null))
		{
			onNoSources();
			return;
		}
		onTocLoaded(paramTocSourceRoot);
	}

	protected abstract void onTocLoaded(TocSourceRoot paramTocSourceRoot);

	/**
	 * Does nothing unless a subclass overrides it.
	 */
	protected void onNoSources()
	{
	}
}
