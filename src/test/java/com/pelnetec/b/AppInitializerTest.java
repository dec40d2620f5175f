/*
 * Robolectric tests that start AppActivity with a chosen install referrer, then check what
 * start-up and later script calls produce. The outcomes are read from ShadowLog tags and from
 * static fields of XfVj2KyHgYs7JavaFun. start resets the tracker fields and sets the referrer
 * before it builds the activity. The cases cover an organic install, a purchase with the stored
 * referrer cleared, a gclid install, and Facebook share and login.
 */
package com.pelnetec.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.android.installreferrer.api.InstallReferrerClient;
import com.pelnetec.AiHelpConfig;
import com.pelnetec.XfVj2KyHgYs7JavaFun;

import java.util.regex.Pattern;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Start-up as the app starts, with an organic and an ad install. */
@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    /**
     * A paySucc event of amount 99; the organic case expects it logged as fb_mobile_purchase 99.0
     * in INR.
     */
    private static final String PURCHASE = "{\"eventName\":\"paySucc\",\"amount\":\"99\"}";

    private AppActivity start(String referrer) {
        // These fields are static and outlive a test, so every start clears them first.
        XfVj2KyHgYs7JavaFun.trackerName = XfVj2KyHgYs7JavaFun.trackerToken = XfVj2KyHgYs7JavaFun.organic = "";
        InstallReferrerClient.REFERRER = referrer;
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static String log(String tag) {
        return ShadowLog.getLogsForTag(tag).toString();
    }

    @Test
    public void organicInstallLogsPurchasesAndTracker() {
        // This referrer has no gclid, so setTracker is not called and the tracker is expected to
        // be saved as 'Organic'.
        start("utm_source=google-play&utm_medium=organic");
        XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7eventFaceBook(PURCHASE);
        assertTrue(log("AppEventsLogger"), log("AppEventsLogger").contains("fb_mobile_purchase 99.0 Bundle[{fb_currency=INR}]"));
        assertTrue(log("Cocos2dxJavascriptJavaBridge").contains("adjustSDK.saveTracker('Organic')"));
        assertNull(XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7getTracker());
        // The empty value is a new String object rather than the literal set in start, so the null
        // expectation is checked against content, not identity.
        XfVj2KyHgYs7JavaFun.trackerName = XfVj2KyHgYs7JavaFun.trackerToken = new String();
        assertNull(XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7getTracker());
        assertEquals("", XfVj2KyHgYs7JavaFun.organic);
        assertTrue(log("AIHelpSupport").contains("init " + AiHelpConfig.appKey + " " + AiHelpConfig.domain + " " + AiHelpConfig.platformKey));
    }

    @Test
    public void purchaseIsLoggedBeforeAnyReferrerIsStored() {
        // commit() clears the preferences at once, so the referrer saved at start-up is gone
        // before the purchase event is sent.
        start(InstallReferrerClient.REFERRER).getSharedPreferences("referrerUrl", Context.MODE_PRIVATE).edit().clear().commit();
        XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7eventFaceBook(PURCHASE);
        assertTrue(log("AppEventsLogger"), log("AppEventsLogger").contains("fb_mobile_purchase 99.0"));
    }

    @Test
    public void adInstallIsNonOrganic() throws Exception {
        start("gclid=Cj0KCQ&utm_source=google");
        XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7eventFaceBook(PURCHASE);
        // An ad install expects no Facebook purchase log at all, and it expects both the tracker
        // and the device info to report the non-organic result.
        assertEquals("[]", log("AppEventsLogger"));
        assertEquals("888_guanggao", XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7getTracker());
        assertEquals("Non-organic", new JSONObject(XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7getDeviceInfo()).getString("organic"));
    }

    @Test
    public void facebookShareAndLogin() {
        AppActivity activity = start(InstallReferrerClient.REFERRER);
        XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7facebookShare("https://example.com/invite");
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.katana", sent.getPackage());
        assertEquals("https://example.com/invite", sent.getStringExtra(Intent.EXTRA_TEXT));
        XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7loginFacebook();
        String scripts = log("Cocos2dxJavascriptJavaBridge");
        // Only the token's shape is checked: 36 lowercase hex digits and hyphens inside the
        // emitted event.
        assertTrue(scripts, Pattern.compile("cc\\.game\\.emit\\('facebook_login', '[0-9a-f-]{36}'\\)").matcher(scripts).find());
    }
}
