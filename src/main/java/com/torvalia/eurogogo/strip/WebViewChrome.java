/*
 * Replaces the WebView's JavaScript alert dialog with a short toast showing the message. It
 * confirms the result so the script's alert call returns, and returns true to mark the alert as
 * handled.
 */
package com.torvalia.eurogogo.strip;

import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

public class WebViewChrome extends WebChromeClient {
    private final Context context;

    public WebViewChrome(Context context) {
        this.context = context;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        result.confirm();
        return true;
    }
}
