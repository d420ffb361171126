/*
 * Declares no members beyond what Root provides.
 */
package com.sollalix.zhuishushenqi.model;

public class DeleteResult extends Root {
}
