package com.sollalix.zhuishushenqi.db;

import java.io.Serializable;

/**
 * A comic chapter in the download grid. chapterDnldStatus: "0" not downloaded, "2" downloading,
 * "5" paused, "7" done.
 */
public class DownloadChapterInfo implements Serializable {

    public String chapterDnldStatus = "0";
    public boolean isSelected;
    public int index;
    private long partsize;
    private int totalpage;
    private boolean vip;

    public long getPartsize() {
        return partsize;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public boolean isVip() {
        return vip;
    }
}
