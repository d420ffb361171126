/*
 * Serializable advert entry holding an id, title, link, position, type and nested AdvertData. Its
 * click handler opens the link in AdWebViewActivity.
 */
package com.sollalix.zhuishushenqi.model;

import android.view.View;
import java.io.Serializable;

public class Advert implements Serializable {
    private String _id;
    private String title;
    private String link;
    private String position;
    private String type;
    private AdvertData data;

    /**
     * Starts the activity from the clicked view's context using title and link. A null link makes
     * the click do nothing, while a null title is still passed along.
     */
    public void processClick(View view) {
        if (this.link != null) {
            view.getContext().startActivity(com.sollalix.zhuishushenqi.ui.AdWebViewActivity.createIntent(this.title, this.link));
        }
    }

    public String get_id() {
        return this._id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getLink() {
        return this.link;
    }

    public String getPosition() {
        return this.position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AdvertData getData() {
        return this.data;
    }

    public void setData(AdvertData data) {
        this.data = data;
    }
}
