/*
 * Response that splits categories into male, female and press lists.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class BookCategoryRoot extends Root {
    private List<Category> male;
    private List<Category> female;
    private List<Category> press;

    public List<Category> getMale() {
        return this.male;
    }

    public List<Category> getFemale() {
        return this.female;
    }

    public List<Category> getPress() {
        return this.press;
    }

    /**
     * Not Serializable, unlike most models here. Each entry exposes only a name and a bookCount.
     */
    public static class Category {
        private String name;
        private int bookCount;

        public String getName() {
            return this.name;
        }

        public int getBookCount() {
            return this.bookCount;
        }
    }
}
