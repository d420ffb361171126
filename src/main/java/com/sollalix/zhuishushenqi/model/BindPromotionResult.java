/*
 * Response type with no fields beyond those of Root.
 */
package com.sollalix.zhuishushenqi.model;

public class BindPromotionResult extends Root {
}
