// Stand-in for the Baidu feed ads SDK: one loaded native ad (never delivered by the stand-in).
package com.baidu.mobad.feeds;

import android.view.View;

public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getImageUrl();

    boolean isDownloadApp();

    void recordImpression(View view);

    void handleClick(View view);
}
