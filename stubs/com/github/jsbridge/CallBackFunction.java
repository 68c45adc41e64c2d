// Stand-in written for this project for the jsbridge library (CallBackFunction): carries a reply across the bridge.
package com.github.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
