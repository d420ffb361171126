/*
 * Adds nothing to Root, so it carries only what Root itself declares.
 */
package com.sollalix.zhuishushenqi.model;

public class PriseAnswerResult extends Root {
}
