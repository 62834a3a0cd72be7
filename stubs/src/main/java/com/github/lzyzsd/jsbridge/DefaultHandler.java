// Stand-in for JsBridge (com.github.lzyzsd:jsbridge, not served here): takes the page's messages that no named
// handler takes, and answers them with an empty reply so that the page's callback still completes.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        function.onCallBack("");
    }
}
