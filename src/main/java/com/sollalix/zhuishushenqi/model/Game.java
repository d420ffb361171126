/*
 * Read-only game entry with an id, a name, an icon, a package name, a download URL and an H5 flag.
 * The description and URL fields are declared further down.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class Game implements Serializable {
    private String _id;
    private String name;
    private String icon;
    private String packageName;
    private String downloadUrl;
    /**
     * Set per game; nothing here ties it to whether url or downloadUrl is filled.
     */
    private boolean h5Game;

    public String get_id() {
        return this._id;
    }

    public String getName() {
        return this.name;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public boolean isH5Game() {
        return this.h5Game;
    }

    private String desc;
    private String url;

    public String getDesc() {
        return this.desc;
    }

    public String getUrl() {
        return this.url;
    }
}
