/*
 * Declares nothing beyond Root, so it carries only the members Root itself has.
 */
package com.sollalix.zhuishushenqi.model;

public class PostPublish extends Root {
}
