package com.sollalix.zhuishushenqi.reader.cartoon;

import java.io.Serializable;

/**
 * Saved download state of one comic chapter; a book's list is kept as JSON in the DownStateInfo
 * table.
 */
public class CartoonDownState implements Serializable {

    private String chapterId;
    private int order;
    private int status;

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
