/*
 * Empty class with no members; it does not extend Root, so it carries no status fields.
 */
package com.sollalix.zhuishushenqi.model;

public class ShareEntrty {
}
