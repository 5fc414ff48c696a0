/*
 * Exposes methods to JavaScript running in the WebView. Speech requests go to a TTS instance built
 * from the application context. The other bridge calls open this app's system settings page,
 * report its version name, or clear the WebView cache and reload.
 */
package com.torvalia.eurogogo.strip;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class JsInterface {
    private final AppCompatActivity appCompat;
    private final WebView webView;
    private final TTS tts;

    public JsInterface(AppCompatActivity appCompat, WebView webView) {
        this.appCompat = appCompat;
        this.webView = webView;
        // The engine binds asynchronously, so tts calls that arrive before initialization finishes
        // are queued inside TTS rather than lost.
        tts = new TTS(appCompat.getApplicationContext());
    }

    @JavascriptInterface
    public void tts(String message, String lang, String speed) {
        tts.open(message, lang, speed);
    }

    /** Not a bridge method: the activity calls it when it is destroyed. */
    public void shutdown() {
        tts.shutdown();
    }

    @JavascriptInterface
    public void toSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + appCompat.getPackageName()));
        appCompat.startActivity(intent);
    }

    @JavascriptInterface
    public String getAppVersion() {
        PackageManager pm = appCompat.getPackageManager();
        PackageInfo pi;
        String packageName = appCompat.getPackageName();
        try {
            pi = pm.getPackageInfo(packageName, 0);
            return pi.versionName;

        } catch (Exception e) {
            // If the package lookup throws, null reaches the script, so callers must handle a
            // missing version.
            return null;
        }
    }

    @JavascriptInterface
    public void clearCache() {
        // Bridge methods run on a WebView background thread, but WebView methods must run on the
        // UI thread. Passing true also deletes cached files on disk, not just memory.
        appCompat.runOnUiThread(() -> {
            webView.clearCache(true);
            webView.reload();
        });
    }
}
