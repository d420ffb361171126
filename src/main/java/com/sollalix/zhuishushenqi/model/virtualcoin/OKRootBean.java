/*
 * Standalone holder of one ok flag that does not extend Root.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin;

public class OKRootBean {
    private boolean ok;

    public boolean isOk() {
        return this.ok;
    }
}
