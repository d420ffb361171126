// Stand-in for the FlycoTabLayout library: tab selection listener (onTabSelect).
package com.flyco.tablayout.a;

public interface b_2 {
    void a(int position);
}
