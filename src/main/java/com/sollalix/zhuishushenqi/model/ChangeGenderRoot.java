/*
 * Adds no members to Root, so it carries only Root's own state.
 */
package com.sollalix.zhuishushenqi.model;

public class ChangeGenderRoot extends Root {
}
