// Stand-in for JsBridge (com.github.lzyzsd:jsbridge, not served here): a WebView carrying handler calls between
// native code and the page. Protocol: the page queues messages and signals "yy://__QUEUE_MESSAGE__/"; native asks
// for the queue (WebViewJavascriptBridge._fetchQueue()) and the page returns it as
// "yy://return/_fetchQueue/<URL-encoded JSON array>" (a signal may also carry the array itself). A message is
// {handlerName, data, callbackId} (a call) or {responseId, responseData} (an answer). Native sends its messages as
// javascript:WebViewJavascriptBridge._handleMessageFromNative('<JSON>').
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String SCHEME = "yy://";
    private static final String SIGNAL = SCHEME + "__QUEUE_MESSAGE__/";
    private static final String RETURN = SCHEME + "return/_fetchQueue/";
    // The page side of the bridge, put into each loaded page.
    private static final String SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var q=[],h={},cb={},n=0,d,f=document.createElement('iframe');f.style.display='none';"
            + "document.documentElement.appendChild(f);"
            + "function post(m,c){if(c){m.callbackId='cb_'+(++n)+'_'+Date.now();cb[m.callbackId]=c;}"
            + "q.push(m);f.src='" + SIGNAL + "';}"
            + "window.WebViewJavascriptBridge={init:function(x){d=x;},send:function(x,c){post({data:x},c);},"
            + "registerHandler:function(k,x){h[k]=x;},callHandler:function(k,x,c){post({handlerName:k,data:x},c);},"
            + "_fetchQueue:function(){var s=JSON.stringify(q);q=[];f.src='" + RETURN + "'+encodeURIComponent(s);},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);"
            + "if(m.responseId){var r=cb[m.responseId];delete cb[m.responseId];if(r)r(m.responseData);return;}"
            + "var a=function(x){if(m.callbackId)post({responseId:m.callbackId,responseData:x});},"
            + "g=(m.handlerName&&h[m.handlerName])||d;if(g)g(m.data,a);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    // Messages to the page held until its side of the bridge is there; null once it is.
    private List<JSONObject> pending = new ArrayList<>();
    private long lastId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Calls the page's handler handlerName with data; its answer comes back to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject m = new JSONObject();
        try {
            m.put("handlerName", handlerName).put("data", data);
            if (callBack != null) {
                String id = "JAVA_CB_" + (++lastId) + "_" + System.currentTimeMillis();
                callbacks.put(id, callBack);
                m.put("callbackId", id);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        queue(m);
    }

    void onBridgeLoaded() {
        // Each finished page gets the bridge script inline from SCRIPT, while JsBridge loads it
        // from an asset file.
        loadUrl("javascript:" + SCRIPT);
        flush();
    }

    private void flush() {
        if (pending == null) return;
        List<JSONObject> held = pending;
        pending = null;
        for (JSONObject m : held) dispatch(m);
    }

    void handleBridgeUrl(String url) {
        String payload = url.startsWith(RETURN) ? url.substring(RETURN.length())
                : url.startsWith(SIGNAL) ? url.substring(SIGNAL.length()) : "";
        if (payload.isEmpty()) {
            if (url.startsWith(SIGNAL)) loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();");
            return;
        }
        // Unlike JsBridge, which sends held messages only from onPageFinished, this stub also
        // releases them when the first message comes from the page.
        flush(); // the page has spoken, so its side of the bridge is there
        try {
            JSONArray list = new JSONArray(Uri.decode(payload));
            for (int i = 0; i < list.length(); i++) receive(list.getJSONObject(i));
        } catch (JSONException e) {
            Log.w("BridgeWebView", "bad bridge message: " + url, e);
        }
    }

    private void receive(JSONObject m) {
        String responseId = str(m, "responseId");
        if (responseId != null) {
            CallBackFunction callBack = callbacks.remove(responseId);
            if (callBack != null) callBack.onCallBack(str(m, "responseData"));
            return;
        }
        final String callbackId = str(m, "callbackId");
        CallBackFunction answer = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) return;
                JSONObject r = new JSONObject();
                try {
                    queue(r.put("responseId", callbackId).put("responseData", data));
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        };
        BridgeHandler handler = handlers.get(str(m, "handlerName"));
        if (handler == null) handler = defaultHandler;
        if (handler != null) handler.handler(str(m, "data"), answer);
    }

    private static String str(JSONObject m, String key) {
        return m.isNull(key) ? null : m.optString(key);
    }

    private void queue(JSONObject m) {
        if (pending != null) pending.add(m);
        else dispatch(m);
    }

    private void dispatch(JSONObject m) {
        String json = m.toString().replace("\\", "\\\\").replace("'", "\\'");
        final String js = "javascript:WebViewJavascriptBridge._handleMessageFromNative('" + json + "');";
        // Off the main thread the message is posted to it; JsBridge instead loads the message only
        // when it is already on the main thread, and sends nothing otherwise.
        if (Looper.myLooper() == Looper.getMainLooper()) loadUrl(js);
        else post(new Runnable() {
            @Override
            public void run() {
                loadUrl(js);
            }
        });
    }
}
