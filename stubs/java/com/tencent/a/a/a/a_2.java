// Stand-in for the QQ wallet SDK (OpenApi): the wallet is there but takes no payment (every request answers unpaid).
package com.tencent.a.a.a;

import android.content.Context;

public class a_2 {
    public static a_2 a(Context context, String appId) {
        return new a_2();
    }

    public boolean a() {
        return true;
    }

    public boolean a(com.tencent.a.a.b.b.a_2 request) {
        return false;
    }
}
