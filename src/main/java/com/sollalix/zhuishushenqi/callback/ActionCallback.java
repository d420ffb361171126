/*
 * Callback with no arguments, used to run a single action.
 */
package com.sollalix.zhuishushenqi.callback;

public interface ActionCallback {
    void onAction();
}
