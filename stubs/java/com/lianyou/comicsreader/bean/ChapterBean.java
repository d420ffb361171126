// Stand-in for the comics reader SDK: one comic chapter.
package com.lianyou.comicsreader.bean;

import java.util.List;

public class ChapterBean {
    public String chapterId;
    public int chapterIndex;
    public int totalPager;
    public List<String> pictures;
}
