// Stand-in for the QQ wallet SDK: a payment request (PayApi).
package com.tencent.a.a.b.b;

import android.text.TextUtils;

public class a_2 {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public long h;
    public String i;
    public String j;
    public String k;

    public boolean b() {
        return !TextUtils.isEmpty(a) && !TextUtils.isEmpty(b) && !TextUtils.isEmpty(c) && !TextUtils.isEmpty(f)
                && !TextUtils.isEmpty(g) && h > 0 && !TextUtils.isEmpty(i) && !TextUtils.isEmpty(j)
                && !TextUtils.isEmpty(k);
    }
}
