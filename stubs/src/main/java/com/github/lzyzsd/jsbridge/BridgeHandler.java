// Stand-in for JsBridge (com.github.lzyzsd:jsbridge, not served here): a native handler of a page's call.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
