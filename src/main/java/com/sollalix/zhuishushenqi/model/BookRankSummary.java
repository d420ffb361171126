/*
 * Read-only rank entry holding an id, a title, a cover path and a collapse flag, with no setters,
 * plus one helper that builds the full cover address.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;
import java.io.Serializable;

public class BookRankSummary implements Serializable {
    private String _id;
    private String title;
    private String cover;
    private boolean collapse;

    /**
     * Prefixes the shared image base URL to the relative cover path; a null cover is appended as
     * the text "null".
     */
    public String getFullCover() {
        return ApiService.IMAGE_BASE_URL + this.cover;
    }

    public String get_id() {
        return this._id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getCover() {
        return this.cover;
    }

    public boolean isCollapse() {
        return this.collapse;
    }
}
