/*
 * Wraps one array of MhdInfo records; the getter hands out the stored array itself.
 */
package com.sollalix.zhuishushenqi.model;

public class MhdListRoot {
    private MhdInfo[] info;

    public MhdInfo[] getInfo() {
        return this.info;
    }
}
