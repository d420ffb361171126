/*
 * Mutable record of an id, a url, start, end and finished positions, and a status code. Setters
 * store their values with no checks, and nothing here keeps start, finished and end in order.
 */
package com.sollalix.zhuishushenqi.model;

public class ThreadBean {
    private int id;
    private String url;
    /**
     * start has int range only, up to 2147483647, whereas end and finished are long.
     */
    private int start;
    private long end;
    private long finished;
    private int status;

    /**
     * Leaves every field at its default: numbers 0 and url null.
     */
    public ThreadBean() {
    }

    /**
     * Status is not a parameter, so it stays 0 until setStatus is called.
     */
    public ThreadBean(int id, String url, int start, long end, long finished) {
        this.id = id;
        this.url = url;
        this.start = start;
        this.end = end;
        this.finished = finished;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStart() {
        return this.start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public long getEnd() {
        return this.end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public long getFinished() {
        return this.finished;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
