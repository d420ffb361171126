/*
 * Adds no fields or methods to Root, so only its type differs.
 */
package com.sollalix.zhuishushenqi.model;

public class UpdateMessage extends Root {
}
