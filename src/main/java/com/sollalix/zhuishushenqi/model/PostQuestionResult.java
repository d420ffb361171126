/*
 * Adds no members to Root, so an instance exposes exactly what Root provides.
 */
package com.sollalix.zhuishushenqi.model;

public class PostQuestionResult extends Root {
}
