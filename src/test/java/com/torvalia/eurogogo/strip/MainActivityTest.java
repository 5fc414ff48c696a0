/*
 * Robolectric tests that start MainActivity the way the app does and then reach each job only
 * through what the activity registered: the WebView's settings, its chrome client and the
 * "android" JavaScript object. The speech tests drive the shadow TextToSpeech by hand. They queue
 * calls, fire its init listener, and then check the spoken text, the current language, a failure
 * toast and shutdown on recreate.
 */
package com.torvalia.eurogogo.strip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.webkit.JsResult;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.Locale;

/** Starts MainActivity as the app does and reaches each job through what it registered. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private WebView webView;
    private JsInterface bridge;

    @Before
    public void start() {
        // setupActivity runs the full create and resume cycle, so onCreate has already loaded the
        // page and added the bridge.
        activity = Robolectric.setupActivity(MainActivity.class);
        webView = activity.findViewById(R.id.webView);
        // The bridge is taken from the WebView's registered interfaces, so it is the same object
        // the page would call.
        bridge = (JsInterface) shadowOf(webView).getJavascriptInterface("android");
    }

    @Test
    public void startShowsTheSiteWithBridgeAndChrome() {
        ShadowWebView shadow = shadowOf(webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadow.getWebChromeClient() instanceof WebViewChrome);
        assertNotNull(bridge);
        assertEquals(MainActivity.START_URL, shadow.getLastLoadedUrl());
    }

    @Test
    public void speaksInTheGivenLanguageOnceTheEngineIsReady() {
        // The US English locale must be made available before init, or the engine reports failure,
        // as the US English test below shows.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        bridge.tts("first", "2", "1.0");
        bridge.tts("second", "0", "1.0");
        // Calls made before the engine is ready are held rather than spoken.
        assertTrue(engine.getSpokenTextList().isEmpty());

        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Once init succeeds, the held calls are spoken in the order they were made.
        assertEquals(Arrays.asList("first", "second"), engine.getSpokenTextList());
        // After the queue is spoken, the language is the one set for the "0" call, the last held
        // one.
        assertEquals("yue_HKG", engine.getCurrentLanguage().toString());

        bridge.tts("third", "1", "1.0");
        assertEquals("third", engine.getLastSpokenText());
        assertEquals("zh_CN", engine.getCurrentLanguage().toString());
        // Code "7" ends up as US English. Each call is spoken, giving four in total.
        bridge.tts("fourth", "7", "1.0");
        assertEquals("en_US", engine.getCurrentLanguage().toString());
        assertEquals(4, engine.getSpokenTextList().size());
    }

    @Test
    public void destroyingTheScreenShutsTheEngineDown() {
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        activity.recreate();
        // Recreate finishes only after the main looper runs its pending work.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(engine.isShutdown());
        // The new activity builds a new engine, which is still live while the old one is shut
        // down.
        assertFalse(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void engineWithoutUsEnglishShowsToastAndSpeaksNothing() {
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // No locale is made available here, so init fails with a toast even though it reports
        // SUCCESS.
        bridge.tts("hello", "2", "1.0");
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("語音初始化失敗", ShadowToast.getTextOfLatestToast());
        bridge.tts("again", "2", "1.0");
        // After that failure, neither the held call nor later calls are spoken.
        assertTrue(engine.getSpokenTextList().isEmpty());
    }

    @Test
    public void toSettingsOpensThisAppsDetails() {
        bridge.toSettings();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        // The data URI is "package:" plus this app's package name.
        assertEquals("package:com.torvalia.eurogogo.strip", started.getDataString());
    }

    @Test
    public void getAppVersionReadsTheVersionName() {
        // The bridge reports the build's version name.
        assertEquals("1.0", bridge.getAppVersion());
    }

    @Test
    public void clearCacheClearsDiskFilesAndReloadsOnce() {
        bridge.clearCache();
        ShadowWebView shadow = shadowOf(webView);
        assertTrue(shadow.wasClearCacheCalled());
        assertTrue(shadow.didClearCacheIncludeDiskFiles());
        // The reload runs exactly once, so the page is fetched again after the cache is cleared.
        assertEquals(1, shadow.getReloadInvocations());
    }

    @Test
    public void alertShowsAsToastAndConfirms() {
        JsResult[] completed = new JsResult[1];
        // The lambda records which result was completed, so the test can check that the chrome
        // client confirmed this one.
        JsResult result = new JsResult(r -> completed[0] = r);
        assertNull(ShadowToast.getTextOfLatestToast());
        // Returning true means the chrome client handled the alert itself, showing a toast instead
        // of a dialog.
        assertTrue(shadowOf(webView).getWebChromeClient()
                .onJsAlert(webView, MainActivity.START_URL, "Saved", result));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(completed[0] == result && result.getResult());
    }
}
