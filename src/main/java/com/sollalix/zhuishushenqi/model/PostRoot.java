/*
 * Empty subclass of Root; all of its state and behaviour come from Root.
 */
package com.sollalix.zhuishushenqi.model;

public class PostRoot extends Root {
}
