/*
 * Copies just the name string out of a BookFile at construction, so later changes to that BookFile
 * do not show here.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.db.BookFile;

public class ResponseBookFile {
    private String name;

    public ResponseBookFile(BookFile file) {
        this.name = file.getName();
    }

    public String getName() {
        return this.name;
    }
}
