/*
 * Fetches the topic count for one book in the background and, when the response is present and ok,
 * stores it with BookTopicEnterRecord.updateCount. The task result is always null, so callers get
 * no data back. An IOException is printed, while other exceptions are not caught here.
 */
package com.sollalix.zhuishushenqi.async;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.BookTopicEnterRecord;
import com.sollalix.zhuishushenqi.model.TopicCount;

import java.io.IOException;

public final class BookIdTask extends BaseAsyncTask2
{
  private String bookId;

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    try
    {
      ApiClient.getInstance();
      TopicCount localTopicCount = ApiClient.getApi().getTopicCount(this.bookId);
      // A null or not-ok response leaves the stored count unchanged.
      if ((localTopicCount == null) || (!localTopicCount.isOk()))
        return null;
      BookTopicEnterRecord.updateCount(this.bookId, localTopicCount.getCount());
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return null;
  }

  public BookIdTask(String paramString)
  {
    this.bookId = paramString;
  }
}
