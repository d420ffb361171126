// Stand-in for the Tencent GDT ads SDK: one loaded native ad (none is ever loaded here).
package com.qq.e.ads.nativ;

import android.view.View;

public interface NativeADDataRef {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    boolean isAPP();

    void onExposured(View view);

    void onClicked(View view);
}
