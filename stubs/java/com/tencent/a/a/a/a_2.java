// Stand-in for the QQ wallet SDK: QQ is not installed here, so no payment can be made (unpaid).
package com.tencent.a.a.a;

import android.content.Context;

public class a_2 {
    public static a_2 a(Context context, String appId) {
        return new a_2();
    }

    public boolean a() {
        return false;
    }

    public boolean a(com.tencent.a.a.b.b.a_2 request) {
        return false;
    }
}
