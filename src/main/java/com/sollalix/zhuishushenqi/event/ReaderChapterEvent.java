/*
 * Holds a ReaderChapter reference set at construction; the class offers no getter for it.
 */
package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.reader.ReaderChapter;

public class ReaderChapterEvent {
    private final ReaderChapter chapter;

    public ReaderChapterEvent(ReaderChapter chapter) {
        this.chapter = chapter;
    }
}
