/*
 * Serializable holder whose only member is a public author field that callers assign directly.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class BookReview implements Serializable {
    public Author author;
}
