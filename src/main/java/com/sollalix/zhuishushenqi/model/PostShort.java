/*
 * Declares no fields or methods of its own, leaving everything to Root.
 */
package com.sollalix.zhuishushenqi.model;

public class PostShort extends Root {
}
