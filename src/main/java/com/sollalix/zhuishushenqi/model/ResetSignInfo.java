/*
 * Adds nothing to Root; it carries only Root's ok, code and msg fields.
 */
package com.sollalix.zhuishushenqi.model;

public class ResetSignInfo extends Root {
}
