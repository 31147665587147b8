// Stand-in for com.github.lzyzsd.jsbridge.BridgeWebView (the JsBridge library, which no registry serves).
// Written from how the app calls it: a WebView the screens set up and load, plus setDefaultHandler(handler).
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * A WebView with a small bridge for the page's script: the page calls
 * {@code window.AndroidBridge.send(data)} and gets back the answer of the handler set with
 * {@link #setDefaultHandler(DefaultHandler)} (null while none is set).
 */
public class BridgeWebView extends WebView {

    /** The name under which the page's script finds the bridge. */
    public static final String BRIDGE_NAME = "AndroidBridge";

    private volatile DefaultHandler defaultHandler;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** Handler for the page's messages. */
    public void setDefaultHandler(DefaultHandler handler) {
        this.defaultHandler = handler;
    }

    /** The object the page's script sees; its calls arrive on the WebView's bridge thread. */
    private class Bridge {
        @JavascriptInterface
        public String send(String data) {
            DefaultHandler handler = defaultHandler;
            return handler == null ? null : handler.handle(data);
        }
    }
}
