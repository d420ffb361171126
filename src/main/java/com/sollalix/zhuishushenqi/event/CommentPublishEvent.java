/*
 * Carries one checked flag, set once and returned by isChecked.
 */
package com.sollalix.zhuishushenqi.event;

public class CommentPublishEvent {
    private final boolean checked;

    public CommentPublishEvent(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
