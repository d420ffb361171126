/*
 * Response carrying a version string and the list of BookCityBean pages.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class BookCityPageBean extends Root {
    private String version;
    private List<BookCityBean> pages;

    public String getVersion() {
        return this.version;
    }

    public List<BookCityBean> getPages() {
        return this.pages;
    }
}
