// Stand-in for the Umeng online config SDK: listener told when the online config has arrived.
package com.umeng.a.a;

public interface a_2 {
    void a();
}
