/*
 * Serializable wrapper that holds a single Author in its user field.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class ActiveUser implements Serializable {
    private Author user;

    public Author getUser() {
        return this.user;
    }
}
