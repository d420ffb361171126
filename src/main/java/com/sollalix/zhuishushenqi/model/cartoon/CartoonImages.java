/*
 * Serializable list of image strings; getImages returns the stored list itself.
 */
package com.sollalix.zhuishushenqi.model.cartoon;

import java.io.Serializable;
import java.util.List;

public class CartoonImages implements Serializable {
    private List<String> images;

    public List<String> getImages() {
        return this.images;
    }
}
