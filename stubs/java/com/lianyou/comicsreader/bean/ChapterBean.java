// Stand-in for the comics reader SDK: one comic chapter.
package com.lianyou.comicsreader.bean;

public class ChapterBean {
    public String chapterId;
    public int chapterIndex;
    public int totalPager;
}
