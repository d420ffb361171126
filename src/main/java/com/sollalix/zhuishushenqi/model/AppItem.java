/*
 * Mutable, serializable pair of an app's name and its download link, with a getter and a setter
 * for each.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class AppItem implements Serializable {
    private String name;
    private String download_link;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDownload_link() {
        return this.download_link;
    }

    public void setDownload_link(String download_link) {
        this.download_link = download_link;
    }
}
