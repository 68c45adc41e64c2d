// Stand-in written for this project for the jsbridge library (BridgeHandler): handles one message from the page.
package com.github.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
