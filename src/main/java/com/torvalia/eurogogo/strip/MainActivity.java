/*
 * Hosts the site's start page in a WebView with JavaScript on, a WebViewChrome client, and a
 * JsInterface bridge that page scripts reach as "android". The bridge is kept in a field so
 * onDestroy can shut it down.
 */
package com.torvalia.eurogogo.strip;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    /** The site's start page, shown in the WebView. */
    static final String START_URL = "https://eurogogo.torvalia.com/";
    private JsInterface jsInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebViewChrome(this));
        jsInterface = new JsInterface(this, webView);
        // The bridge is registered before loadUrl, so the first page already sees it.
        webView.addJavascriptInterface(jsInterface, "android");
        webView.loadUrl(START_URL);
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, including recreate, so the bridge's speech engine is not left
        // running.
        jsInterface.shutdown();
        super.onDestroy();
    }
}
