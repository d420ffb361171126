/*
 * Declares no members beyond those inherited from Root.
 */
package com.sollalix.zhuishushenqi.model;

public class RdoUrlResult extends Root {
}
