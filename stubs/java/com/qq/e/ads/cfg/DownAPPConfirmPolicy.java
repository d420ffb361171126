// Stand-in for the Tencent GDT ads SDK: when to confirm an app download.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
