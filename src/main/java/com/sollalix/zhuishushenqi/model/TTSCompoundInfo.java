/*
 * Pairs a piece of text with a start index given at construction. The constructor does not check
 * that the index is non-negative or that it fits the text.
 */
package com.sollalix.zhuishushenqi.model;

public class TTSCompoundInfo {
    private String text;
    private int startIndex;

    public TTSCompoundInfo(String text, int startIndex) {
        this.text = text;
        this.startIndex = startIndex;
    }

    public String getText() {
        return this.text;
    }

    public int getStartIndex() {
        return this.startIndex;
    }
}
