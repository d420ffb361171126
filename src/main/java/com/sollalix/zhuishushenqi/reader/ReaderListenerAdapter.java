/*
 * TocFetchTask bound to the given reader through an inner-class super call. It forwards
 * onTocLoaded to the callback's onSuccess and onTocFailed to its onFailure.
 */
package com.sollalix.zhuishushenqi.reader;

final class ReaderListenerAdapter extends Reader.TocFetchTask
{
  private Reader.ChapterLoadCallback listener;

  ReaderListenerAdapter(Reader paramReader, boolean paramBoolean, Reader.ChapterLoadCallback paramChapterLoadCallback)
  {
    paramReader.super(paramBoolean);
      this.listener = paramChapterLoadCallback;
  }

  @Override
  public final void onTocLoaded()
  {
    this.listener.onSuccess();
  }

  @Override
  public final void onTocFailed()
  {
    this.listener.onFailure();
  }
}
