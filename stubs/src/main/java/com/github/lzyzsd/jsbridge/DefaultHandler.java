// Stand-in for com.github.lzyzsd.jsbridge.DefaultHandler (the JsBridge library, which no registry serves).
// The app only creates one and hands it to BridgeWebView.setDefaultHandler; this is the handler for the page's
// messages that nothing more specific takes.
package com.github.lzyzsd.jsbridge;

import android.util.Log;

/** Takes a message from the page, logs it and answers with an acknowledgement that carries the message back. */
public class DefaultHandler {

    private static final String TAG = "DefaultHandler";

    /** Answers one message from the page; the answer is what the page's send(...) call returns. */
    public String handle(String data) {
        Log.d(TAG, "message from page: " + data);
        return data == null ? "received" : "received: " + data;
    }
}
