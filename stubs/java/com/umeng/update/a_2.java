// Stand-in for the Umeng update SDK: dialog button listener.
package com.umeng.update;

public interface a_2 {
    void a(int button);
}
