/*
 * Adds nothing to Root; only the ok, code and msg status fields.
 */
package com.sollalix.zhuishushenqi.model;

public class ShortCommentLike extends Root {
}
