/*
 * Root subtype holding one Chapter plus three message strings; any of them may be null, since
 * nothing here requires a value.
 */
package com.sollalix.zhuishushenqi.model;

public class ChapterRoot extends Root {
    private String errorMessage;
    private String message;
    private String errorUrl;
    private Chapter chapter;

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public String getMessage() {
        return this.message;
    }

    public String getErrorUrl() {
        return this.errorUrl;
    }

    public Chapter getChapter() {
        return this.chapter;
    }
}
