/*
 * Static entry points that mostly forward to the NativeBridge singleton or call the AIHelp, Adjust
 * and MyHelper libraries directly, returning strings, ints or booleans. Shared static fields hold
 * the tracker name and token, the Adjust and AppsFlyer ids and an organic flag.
 * XfVj2KyHgYs7getTracker and XfVj2KyHgYs7getDeviceInfo read and update these fields, and device
 * info packs them with build and package details into one JSON string. A static flag lets the pack
 * unzip start only once, and after that it blocks tracker pushes to JavaScript. Two score helpers
 * turn a JSON array of ints into bytes plus a byte parsed from text.
 */
package com.pelnetec;

import android.annotation.SuppressLint;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.alibaba.fastjson.JSON;
import com.pelnetec.c.NativeBridge;

import net.aihelp.init.AIHelpSupport;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.MyHelper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XfVj2KyHgYs7JavaFun {
    /**
     * Both this and trackerToken must be non-empty for XfVj2KyHgYs7getTracker to report a tracker;
     * NativeBridge.setTracker fills them.
     */
    public static String trackerName = "";
    public static String trackerToken = "";
    /**
     * Refreshed from Adjust.getAdid on each XfVj2KyHgYs7getDeviceInfo call; XfVj2KyHgYs7getAdId
     * only returns the last stored value, so it is "" until device info has been read once.
     */
    public static String adjustId = "";
    /**
     * Stays "" until XfVj2KyHgYs7getTracker finds both tracker parts, then becomes "Non-organic";
     * it is not cleared anywhere in this class.
     */
    public static String organic = "";
    /**
     * XfVj2KyHgYs7getDeviceInfo replaces an empty value with "0".
     */
    public static String appsflyerId = "";

    public static void XfVj2KyHgYs7eventFaceBook(String json) {
        Log.e("eventFaceBook======", String.valueOf(json));
        // fastjson turns the text into the map type that trackFacebookEvent reads; malformed JSON
        // throws here, before the bridge's own catch can handle it.
        NativeBridge.getInstance().trackFacebookEvent(JSON.parseObject(json));
    }

    public static String XfVj2KyHgYs7getTracker() {
        // The key is built before the check but is only returned when both parts are non-empty;
        // e.g. name "888" and token "guanggao" give "888_guanggao".
        String trackerKey = trackerName + "_" + trackerToken;
        if (!TextUtils.isEmpty(trackerName) && !TextUtils.isEmpty(trackerToken)) {
            // Side effect: once a tracker is found, later device-info JSON reports the install as
            // non-organic.
            organic = "Non-organic";
            return trackerKey;
        }
        // Returns null rather than "" when either part is empty, and leaves organic unchanged.
        return null;
    }

    public static boolean XfVj2KyHgYs7setClipBoardString(String text) {
        // The bridge writes the clip later on the UI thread, so true only means the write was
        // queued.
        NativeBridge.getInstance().setClipboard(text);
        return true;
    }

    public static String XfVj2KyHgYs7getClipBoardString() {
        String clipboard = NativeBridge.getInstance().getClipboard();
        Log.i("rummy-java", "获取剪切板内容》" + clipboard);
        if (!TextUtils.isEmpty(clipboard)) {
            return clipboard;
        }
        return "";
    }

    public static int XfVj2KyHgYs7getNetWorkState() {
        return AppActivity.receiver.getNetworkState();
    }

    public static void XfVj2KyHgYs7showCustomService() {
        NativeBridge.getInstance().showCustomService();
    }

    public static void XfVj2KyHgYs7resetUserInfo() {
        AIHelpSupport.resetUserInfo();
    }

    public static void XfVj2KyHgYs7updateUserInfo(String json) {
        NativeBridge.getInstance().updateUserInfo(json);
    }

    public static void XfVj2KyHgYs7updateLanguage(String lanTag) {
        AIHelpSupport.updateSDKLanguage(lanTag);
    }

    public static void XfVj2KyHgYs7removeSplashImage() {

    }

    public static String XfVj2KyHgYs7getDeviceId() {
        // The advertising id is filled asynchronously by the bridge; this is "" if read before the
        // lookup ends or if the lookup failed.
        return NativeBridge.getInstance().deviceId;
    }

    public static String XfVj2KyHgYs7getBatteryStatusInfo() {
        return NativeBridge.getInstance().getBatteryStatus();
    }

    @SuppressLint("HardwareIds")
    public static String XfVj2KyHgYs7getDeviceInfo() {
        // getAdid may give null before Adjust has an id; org.json put with a null value removes
        // the key, so adjustId is then left out of the JSON rather than sent as null.
        adjustId = Adjust.getAdid();
        if (TextUtils.isEmpty(appsflyerId)) {
            appsflyerId = "0";
        }
        Log.i("Adjust", "javafun 获取adjustId>>>" + adjustId);
        Log.i("Adjust", "javafun 获取organic>>>" + organic);
        JSONObject result = new JSONObject();
        try {
            result.put("brand", android.os.Build.BRAND);
            result.put("model", android.os.Build.MODEL);
            // INCREMENTAL is the build's internal version label; the API level goes out separately
            // as androidSdk.
            result.put("version", android.os.Build.VERSION.INCREMENTAL);
            result.put("manufacturer", android.os.Build.MANUFACTURER);
            result.put("androidSdk", android.os.Build.VERSION.SDK_INT);
            result.put("bundleId", NativeBridge.getInstance().packageName);
            result.put("bundleVersion", NativeBridge.getInstance().versionName);
            // The package fields are "" and 0 until NativeBridge.initialize has loaded them.
            result.put("bundleCode", NativeBridge.getInstance().versionCode);
            result.put("appsflyerId", appsflyerId);
            result.put("adjustId", adjustId);
            // originalId is the 15-digit value derived from build property lengths and is separate
            // from the advertising id sent as deviceId.
            result.put("originalId", originalId());
            result.put("deviceId", NativeBridge.getInstance().deviceId);
            result.put("organic", organic);
            // Reads ANDROID_ID through the Cocos activity context, so that activity must exist.
            result.put("androidId", Settings.Secure.getString(Cocos2dxActivity.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));

            return result.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only if a put throws; the caller then gets "" instead of JSON.
        return "";
    }

    /**
     * Only ever set to true; once set, it also stops XfVj2KyHgYs7JA_callCocosAdjust.
     */
    public static boolean unzipStarted = false;

    public static void XfVj2KyHgYs7unZipPack(String srcPath, String version) {
        // A second request returns at once, even with a different path or version.
        if (unzipStarted) return;
        unzipStarted = true;
        NativeBridge.getInstance().unzipPack(srcPath, version);
    }

    public static void XfVj2KyHgYs7facebookShare(String url) {
        NativeBridge.getInstance().shareToFacebook(url);
    }

    public static void XfVj2KyHgYs7loginFacebook() {
        NativeBridge.getInstance().loginFacebook();
    }

    public static void XfVj2KyHgYs7changeOrientationH(boolean landscape) {
        NativeBridge.getInstance().setOrientation(landscape);
    }

    public static void XfVj2KyHgYs7shareWhatsApp(String url) {
        NativeBridge.getInstance().shareWhatsApp(url);
    }

    public static String XfVj2KyHgYs7getAdId() {
        Log.i("Adjust", "单独 获取adjustId>>>" + adjustId);
        // Does not refresh the id; it returns whatever the last device-info call stored.
        return adjustId;
    }

    public static int XfVj2KyHgYs7getWifiSpeed() {
        // The bridge's polling thread refreshes this each second: a positive RSSI magnitude, -1
        // with WiFi off, or 0 before the first poll.
        return NativeBridge.getInstance().wifiSpeed;
    }

    public static String XfVj2KyHgYs7makeOut(String dataArray, String number) {
        byte[] bytes = null;
        try {
            // Expects a JSON array of ints, e.g. "[1,13,27]"; a non-array or a non-int entry
            // throws JSONException, and the method then returns null.
            JSONArray jsonArray = new JSONArray(dataArray);
            bytes = new byte[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                // The narrowing cast keeps the low 8 bits, so 200 becomes -56.
                bytes[i] = (byte) jsonArray.getInt(i);
            }
            // Byte.parseByte accepts only -128 to 127; any other text throws
            // NumberFormatException, which this catch does not handle.
            return MyHelper.makeout(bytes, Byte.parseByte(number));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String XfVj2KyHgYs7makeSingle(String dataArray, String number) {
        byte[] bytes = null;
        try {
            JSONArray jsonArray = new JSONArray(dataArray);
            bytes = new byte[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                bytes[i] = (byte) jsonArray.getInt(i);
            }
            // Same conversion as XfVj2KyHgYs7makeOut, but the bytes go to MyHelper.makesingle.
            return MyHelper.makesingle(bytes, Byte.parseByte(number));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String XfVj2KyHgYs7makeScore(String dataArray, String number) {
        // The bridge does the JSON-to-byte conversion and returns null on bad JSON.
        return NativeBridge.getInstance().computeAiScore(dataArray, number);
    }

    public static String XfVj2KyHgYs7cardScore(String dataArray, String number) {
        // The bridge passes the raw string through and returns null on any exception.
        return NativeBridge.getInstance().computeCardScore(dataArray, number);
    }

    public static String originalId() {
        // Recomputed on every call; the same device build always yields the same digits.
        return NativeBridge.getInstance().buildDeviceId();
    }

    public static void unZipProgress(long unZipSize) {
        // The bridge emits the progress event on the GL thread.
        NativeBridge.getInstance().notifyZipProgress(unZipSize);
    }

    public static void unZipComplete() {
        NativeBridge.getInstance().notifyZipComplete();
    }

    public static void XfVj2KyHgYs7JA_callCocosAdjust(String tracker) {
        // Once an unzip has started, tracker updates are no longer sent to JavaScript.
        if (unzipStarted) return;
        // Escape for embedding in a single-quoted JS string literal
        String escaped = String.valueOf(tracker).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // e.g. tracker a'b runs adjustSDK.saveTracker('a\'b'); a null tracker is sent as the text
        // null.
        Cocos2dxJavascriptJavaBridge.evalString("adjustSDK.saveTracker('" + escaped + "')");
    }

}
