/*
 * Carries a ChapterLink reference, set at construction and returned unchanged by getChapterLink.
 */
package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.ChapterLink;

public class TocItemClickEvent {
    private final ChapterLink chapterLink;

    public TocItemClickEvent(ChapterLink chapterLink) {
        this.chapterLink = chapterLink;
    }

    public ChapterLink getChapterLink() {
        return chapterLink;
    }
}
