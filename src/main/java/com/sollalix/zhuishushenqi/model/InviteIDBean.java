/*
 * Adds no fields or methods to Root, so it carries only what Root itself declares.
 */
package com.sollalix.zhuishushenqi.model;

public class InviteIDBean extends Root {
}
