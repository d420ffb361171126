/*
 * Response type with no fields of its own; everything it holds comes from Root.
 */
package com.sollalix.zhuishushenqi.model;

public class AddBookResponse extends Root {
}
