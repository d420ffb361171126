// Stand-in for the iFlytek speech SDK: told when an engine has started (0 = success).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
