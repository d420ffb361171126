/*
 * Holds one ok flag, which reads false until set from outside, since Java booleans default to
 * false.
 */
package com.sollalix.zhuishushenqi.model;

public class OkRoot {
    private boolean ok;

    public boolean isOk() {
        return this.ok;
    }
}
