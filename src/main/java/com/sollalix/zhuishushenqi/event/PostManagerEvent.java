/*
 * Carries one type string, set at construction and returned by getType.
 */
package com.sollalix.zhuishushenqi.event;

public class PostManagerEvent {
    private final String type;

    public PostManagerEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
