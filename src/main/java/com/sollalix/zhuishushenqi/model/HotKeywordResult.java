/*
 * Root subtype with a list of hot words, each pairing a book id with a book name; the list comes
 * back as stored, not copied.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.util.List;

public class HotKeywordResult extends Root {
    private List<Word> newHotWords;

    public List<Word> getNewHotWords() {
        return this.newHotWords;
    }

    public static class Word implements Serializable {
        private String bookId;
        private String bookName;

        public String getBookId() {
            return this.bookId;
        }

        public String getBookName() {
            return this.bookName;
        }
    }
}
