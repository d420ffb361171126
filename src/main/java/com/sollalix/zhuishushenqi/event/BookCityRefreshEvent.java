/*
 * Wraps one flag, set at construction, which shouldRefresh returns unchanged.
 */
package com.sollalix.zhuishushenqi.event;

public class BookCityRefreshEvent {
    private final boolean refresh;

    public BookCityRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean shouldRefresh() {
        return refresh;
    }
}
