/*
 * Response type that adds no fields to Root.
 */
package com.sollalix.zhuishushenqi.model;

public class AttentionResult extends Root {
}
