/*
 * Holds one named download's progress as a start and an end position; only the start position has
 * a getter.
 */
package com.sollalix.zhuishushenqi.db;

/**
 * Progress of a running download: start_pos of end_pos.
 */
public class DownModelRecord {

    private String name;
    private int start_pos;
    private int end_pos;

    public DownModelRecord(String name, int start_pos, int end_pos) {
        this.name = name;
        this.start_pos = start_pos;
        this.end_pos = end_pos;
    }

    public int getStart_pos() {
        return start_pos;
    }
}
