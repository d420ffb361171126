/*
 * Carries one enabled flag, set at construction and returned by isEnabled.
 */
package com.sollalix.zhuishushenqi.event;

public class GameCenterSwitchEvent {
    private final boolean enabled;

    public GameCenterSwitchEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
