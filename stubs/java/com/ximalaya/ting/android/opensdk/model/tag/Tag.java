// Stand-in for the Ximalaya open SDK: a tag of an album category.
package com.ximalaya.ting.android.opensdk.model.tag;

public class Tag {
    private String tagName;
    private String kind;

    public String getTagName() {
        return tagName;
    }

    public String getKind() {
        return kind;
    }
}
