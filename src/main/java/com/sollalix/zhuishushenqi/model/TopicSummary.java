/*
 * Adds nothing to Root; carries only the ok, code and msg fields.
 */
package com.sollalix.zhuishushenqi.model;

public class TopicSummary extends Root {
}
