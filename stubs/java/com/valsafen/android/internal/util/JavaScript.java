// Stand-in for the unserved ValsaFen player SDK: the JavaScript side of the cast bridges, a WebView.
package com.valsafen.android.internal.util;

import android.annotation.SuppressLint;
import android.webkit.WebView;

public class JavaScript {
    private final WebView webView;

    public JavaScript(WebView webView) {
        this.webView = webView;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavaScriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void execute(String script) {
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }
}
