/*
 * Snapshot of a file's name, absolute path and length, taken once in the constructor; later
 * changes to the file do not show up here. equals and hashCode both use only the path, so they
 * agree, and a HashSet keeps one entry per path.
 */
package com.sollalix.zhuishushenqi.db;

import java.io.File;
import java.io.Serializable;

/**
 * A local txt book file; two BookFiles are equal when they name the same path.
 */
public class BookFile implements Serializable {

    private String name;
    private String path;
    private long size;

    public BookFile(File file) {
        this.name = file.getName();
        this.path = file.getAbsolutePath();
        this.size = file.length();
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BookFile && path.equals(((BookFile) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
