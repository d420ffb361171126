package com.sollalix.zhuishushenqi.model;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import java.io.Serializable;

public class Advert implements Serializable {
    private String _id;
    private String title;
    private String link;
    private String position;
    private String type;
    private AdvertData data;

    public void processClick(View view) {
        if (this.link != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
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
