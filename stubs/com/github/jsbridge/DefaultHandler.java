// Stand-in written for this project for the jsbridge library (DefaultHandler): answers messages sent to no named handler.
package com.github.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) function.onCallBack("DefaultHandler response data");
    }
}
