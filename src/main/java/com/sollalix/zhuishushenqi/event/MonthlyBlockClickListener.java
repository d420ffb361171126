/*
 * Holds one int tab value set at construction; it implements no listener interface.
 */
package com.sollalix.zhuishushenqi.event;

public class MonthlyBlockClickListener {
    private final int tab;

    public MonthlyBlockClickListener(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
