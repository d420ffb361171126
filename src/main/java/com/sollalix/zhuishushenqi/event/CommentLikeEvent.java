/*
 * Carries one int state, set at construction and read by getState.
 */
package com.sollalix.zhuishushenqi.event;

public class CommentLikeEvent {
    private final int state;

    public CommentLikeEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
