// Stand-in for the Ximalaya open SDK: the tags of a category.
package com.ximalaya.ting.android.opensdk.model.tag;

import java.util.List;

public class TagList {
    private List<Tag> tagList;

    public TagList(List<Tag> tagList) {
        this.tagList = tagList;
    }

    public List<Tag> getTagList() {
        return tagList;
    }
}
