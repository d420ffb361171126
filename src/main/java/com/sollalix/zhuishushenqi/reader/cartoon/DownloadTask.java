/*
 * Holds one chapter's download state, shared by reference between the manager's lists, the queue
 * and both grids. DownloadManager2 changes status, pictures and finishedPictures directly.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.List;

/**
 * One comic chapter to download. status: 0 idle or failed, 1 downloading, 2 paused, 3 done, 4 waiting.
 */
public final class DownloadTask
{
  final String bookId;
  final String tocId;
  final ChapterLink chapter;
  private final int chapterIndex;
  int status = DownloadManager2.STATE_IDLE;
  boolean bought;
  /**
   * Null until the chapter's picture URLs are fetched, and kept across pauses so that a resume
   * skips the fetch.
   */
  List<String> pictures;
  /**
   * Number of pictures saved so far, which is also the index of the next one to download.
   */
  int finishedPictures;

  DownloadTask(String bookId, String tocId, int chapterIndex, ChapterLink chapter)
  {
    this.bookId = bookId;
    this.tocId = tocId;
    this.chapterIndex = chapterIndex;
    this.chapter = chapter;
  }

  public final int getChapterIndex()
  {
    return this.chapterIndex;
  }

  public final boolean isVip()
  {
    // A chapter marked VIP counts as free once markBought has set bought.
    return this.chapter.isVip() && !this.bought;
  }

  public final String getChapterId()
  {
    // Derived from the chapter link on each call rather than stored.
    return UserManager.chapterIdOf(this.chapter.getLink());
  }

  public final int getStatus()
  {
    return this.status;
  }

  public final int getPercent()
  {
    if (this.status == DownloadManager2.STATE_DONE) {
      return 100;
    }
    if (this.pictures == null || this.pictures.isEmpty()) {
      return 0;
    }
    // Integer percent, rounded down: 3 of 8 pictures give 37. A done task gives 100 even when
    // pictures is null, and any other task without a list gives 0.
    return this.finishedPictures * 100 / this.pictures.size();
  }
}
