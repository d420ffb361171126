/*
 * Fetches the topic count for the id in the first argument and passes it to onCountLoaded only
 * when the response is present and ok. Network errors, a missing argument and not-ok responses all
 * end silently with no callback, so subclasses cannot tell a failure from a count that never
 * arrived.
 */
package com.sollalix.zhuishushenqi.async;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.TopicCount;

public abstract class TopicCountTask extends BaseAsyncTask2<String, Void, TopicCount>
{
  protected TopicCount doInBackground(String... paramArrayOfString)
  {
    TopicCount localTopicCount = null;
    try
    {
      ApiClient.getInstance();
      localTopicCount = ApiClient.getApi().getTopicCount(paramArrayOfString[0]);
      return localTopicCount;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  protected void onPostExecute(TopicCount paramTopicCount)
  {
    super.onPostExecute(paramTopicCount);
    // The base class's onPostExecute runs first, and then null or not-ok results are dropped.
    if ((paramTopicCount == null) || (!paramTopicCount.isOk()))
      return;
    onCountLoaded(paramTopicCount);
  }

  protected abstract void onCountLoaded(TopicCount paramTopicCount);
}
