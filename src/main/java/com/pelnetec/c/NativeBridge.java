/*
 * Singleton that holds the activity and device state behind the static wrappers in
 * XfVj2KyHgYs7JavaFun and makes the platform and SDK calls. initialize must run first: it stores
 * the activity, creates the Facebook event logger, starts a once-a-second WiFi poll, launches the
 * advertising-id lookup and loads the package name and version. Work that touches views or SDK
 * screens is posted to the UI thread. Zip progress and completion reach JavaScript as cc.game
 * events run on the GL thread. The score methods convert their text input and call MyHelper, and
 * Facebook event tracking branches on the event name and a stored referrer url.
 */
package com.pelnetec.c;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.pelnetec.XfVj2KyHgYs7JavaFun;
import com.pelnetec.b.AppInitializer;
import com.pelnetec.b.FacebookManager;
import com.pelnetec.d.ZipExtractor;
import com.tpfamily.official.R;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.config.enums.ConversationIntent;
import net.aihelp.init.AIHelpSupport;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.MyHelper;
import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeBridge {
    /**
     * getInstance creates this lazily without locking, and every caller shares the one object.
     */
    static NativeBridge instance;
    /**
     * Null until initialize runs; the methods that use it fail if called earlier.
     */
    private AppActivity activity;
    /**
     * Static, so reads through the instance and through the class see the same value; the lookup
     * thread writes it.
     */
    public static String deviceId = "";
    /**
     * Absolute RSSI, -1 with WiFi off, and 0 before the first poll.
     */
    public int wifiSpeed = 0;
    public String packageName = "";
    public String versionName = "";
    public int versionCode = 0;
    /**
     * Created in initialize; trackFacebookEvent needs it set before logging.
     */
    public static AppEventsLogger eventLogger;

    public static NativeBridge getInstance() {
        if (instance == null)
            instance = new NativeBridge();
        return instance;
    }

    private void fetchAdvertisingId() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // deviceId is static and filled on a background thread. It stays "" until the
                    // lookup returns, and it stays "" if the lookup throws. Each call creates a
                    // new executor, shut down once this task ends.
                    deviceId = AdvertisingIdClient.getAdvertisingIdInfo(Cocos2dxActivity.getContext()).getId();
                } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                }
            }
        });
        executor.shutdown();
    }



    private void loadPackageInfo() {
        // Reads from the stored activity, so initialize must assign it before calling this.
        packageName = activity.getPackageName();
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // On a failed lookup, versionName and versionCode keep "" and 0, while packageName is
            // already set.
            e.printStackTrace();
        }
    }

    public int getWifiSignalStrength() {
        WifiManager wifiManager = (WifiManager) Cocos2dxActivity.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int rssi = wifiInfo.getRssi(); // 信号强度值，负数值表示信号强度，绝对值越小表示信号越强
            // e.g. -55 becomes 55 and -80 becomes 80.
            return Math.abs(rssi); // 返回绝对值
        } else {
            // WiFi未开启时的处理逻辑
            return -1;
        }
    }

    public String computeCardScore(String cards, String wild) {
        Log.d("rummy-java", "rummy-java:call carc_score:" + cards + "," + wild);
        try {
            // The card string is passed through unchanged; any exception, including a wild value
            // outside the byte range, yields null.
            return MyHelper.cardsscore(cards, Byte.parseByte(wild));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void notifyZipProgress(long zipFileSize) {
        // Posted to the Cocos GL thread before evaluating JavaScript; e.g. 1048576 emits
        // zip_pack_progress with '1048576' as a string.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.game.emit('zip_pack_progress', '" + zipFileSize + "')");
            }
        });
    }

    public void trackFacebookEvent(com.alibaba.fastjson.JSONObject params) {
        try {
            // Facebook events are only logged when no AppsFlyer dev key is configured
            if (TextUtils.isEmpty(activity.getString(R.string.af_dev_key))) {
                Log.e("eventFaceBook======", String.valueOf(params));
                // With no stored url this is "", so the events are logged as for an organic install.
                String referrerUrl = activity.getSharedPreferences("referrerUrl", Context.MODE_PRIVATE).getString("url", "");
                // A missing eventName gives null, and the equals call then throws; the empty catch
                // swallows that, so nothing is logged.
                String eventName = params.getString("eventName");
                if (eventName.equals("paySucc")) {
                    if (referrerUrl.contains("gclid")) {
                        reportGclidPurchase(eventName, params.getString("amount"));
                    } else {
                        // amount must be decimal text, e.g. "99.5", and is logged as a purchase in
                        // INR; other text throws and is swallowed.
                        Double amount = Double.valueOf(params.getString("amount"));
                        Bundle payPara = new Bundle();
                        payPara.putString("fb_currency", "INR");
                        eventLogger.logEvent("fb_mobile_purchase", amount, payPara);
                    }
                } else if (eventName.equals("registerSucc")) {
                    if (referrerUrl.contains("gclid")) {
                        reportGclidRegister();
                    } else {
                        Bundle bundle = new Bundle();
                        eventLogger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, bundle);
                    }
                } else if (eventName.equals("loginSucc")) {
                    // Login events take this path whatever the referrer says.
                    reportGclidLogin();
                } else if (eventName.equals("guideSucc")) {
                    if (referrerUrl.contains("gclid")) {
                        reportGclidGuide();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString(AppEventsConstants.EVENT_PARAM_LEVEL, "guide");
                        eventLogger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, bundle);
                    }
                } else {
                    // Any other name is logged as a plain custom event with no parameters.
                    eventLogger.logEvent(eventName);
                }
            }
        } catch (Exception ex) {
        }
    }

    public void shareToFacebook(String url){
        Log.i("rummy-java", "fb分享链接》" + url);
        // Uses the activity from SDKWrapper, not the stored field, and runs the share on the UI
        // thread.
        AppActivity context = (AppActivity) SDKWrapper.getInstance().getContext();
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookManager.getInstance().share(url);
            }
        });
    }

    public void initialize(AppActivity activity) {
        // Order matters: the activity and the logger must be set before anything reads them, and
        // loadPackageInfo needs the activity.
        this.activity = activity;
        eventLogger = AppEventsLogger.newLogger(activity);
        AppInitializer.init(activity);

        // The poll thread runs for the life of the process; calling initialize again starts
        // another one.
        startWifiPolling();
        // Asynchronous, so deviceId may still be "" when initialize returns.
        fetchAdvertisingId();
        loadPackageInfo();
    }

    public void setOrientation(boolean landscape) {
        AppActivity appActivity = (AppActivity) SDKWrapper.getInstance().getContext();
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sensor landscape allows either landscape side; false locks the screen to
                // portrait.
                int orientation = landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                appActivity.setRequestedOrientation(orientation);
            }
        });
    }



    public String getBatteryStatus(){
        String result = "";
        IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        // Passing a null receiver returns the current sticky battery broadcast without registering
        // anything.
        Intent intent = activity.registerReceiver(null, intentFilter);
        //获取当前电量
        int level = intent.getIntExtra("level", 0);
        //电量的总刻度
        int scale = intent.getIntExtra("scale", 0);
        //充电状态
        int status = intent.getIntExtra("status", 0);
        String statusText;
        // Charging is tested first; the switch maps the other statuses, and any unlisted value
        // gets the default text.
        if (status != BatteryManager.BATTERY_STATUS_CHARGING) {
            switch (status) {
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    statusText = "[放电中]";
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    statusText = "[已经充满]";
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    statusText = "[未充电]";
                    break;
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    statusText = "[没有电池]";
                    break;
                default:
                    statusText = "[未知状态]";
            }
        } else {
            statusText = "[正在充电]";
        }
        // e.g. level 57, scale 100 and charging give 57_100_[正在充电]; if the extras are missing,
        // level and scale become 0_0_ and the status falls to the default text.
        result = level + "_" + scale + "_" + statusText;
        return result;
    }
    
    public String computeAiScore(String dataArray, String wild) {
        Log.d("rummy-java", "rummy-java:call ai_score:" + dataArray + "," + wild);
        byte[] bytes  = null;
        try {
            // JSON ints are cast to bytes, e.g. 200 becomes -56; bad JSON returns null, while a
            // bad wild value throws an uncaught NumberFormatException.
            JSONArray jsonArray = new JSONArray(dataArray);
            bytes  = new byte[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                bytes[i] = (byte) jsonArray.getInt(i);
            }
            return MyHelper.makescore(bytes, Byte.parseByte(wild));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean setClipboard(String content) {
        AppActivity context = (AppActivity) SDKWrapper.getInstance().getContext();
        // Runs later on the UI thread, so the returned true does not confirm the write; the text
        // is trimmed, so "  code " is stored as "code".
        context.runOnUiThread(() -> {
            String text = content.trim();
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        });
        return true;
    }

    public String getClipboard() {
        AppActivity context = (AppActivity) SDKWrapper.getInstance().getContext();
        // The clipboard is read on the calling thread.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
            // A clip item with no text, such as a URI, falls through to "".
            CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();

            if (!TextUtils.isEmpty(text)) return text.toString();
        }
        return "";
    }

    private boolean isWhatsAppInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean isWhatsappInstalled;
        try {
            // NameNotFoundException means the package is not installed.
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            isWhatsappInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isWhatsappInstalled = false;
        }
        return isWhatsappInstalled;
    }

    public void shareWhatsApp(String msg) {
        AppActivity context = (AppActivity) SDKWrapper.getInstance().getContext();
        // The install check uses the stored activity, while the intent and the toast are posted
        // through the SDKWrapper activity.
        boolean installed = isWhatsAppInstalled(activity);
        if (installed) {
            // WhatsApp installed
            context.runOnUiThread(() -> {
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                    sendIntent.setType("text/plain");
                    // setPackage restricts the send to WhatsApp, so no chooser appears; any
                    // failure is only printed.
                    sendIntent.setPackage("com.whatsapp");
                    context.startActivity(sendIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } else {
            // not installed
            context.runOnUiThread(() -> Toast.makeText(activity, "WhatsApp is not installed", Toast.LENGTH_SHORT).show());
        }
    }

    public void unzipPack(String srcPath, String version) {
        // e.g. srcPath res/pack.zip resolves to <files dir>/res/pack.zip; the version is passed to
        // the extractor unchanged.
        String dstPath = activity.getFilesDir().getAbsolutePath() + "/" + srcPath;
        ZipExtractor zipExtractor = new ZipExtractor();
        zipExtractor.extract(activity, dstPath, version);
    }

    private void reportGclidPurchase(String eventName, String amount) {

    }

    private void reportGclidRegister() {
    }

    private void reportGclidLogin() {
    }

    private void reportGclidGuide() {
    }

    public void setTracker() {
        // Fixed values; after this call XfVj2KyHgYs7getTracker returns "888_guanggao" and marks
        // the install non-organic.
        XfVj2KyHgYs7JavaFun.trackerToken = "guanggao";
        XfVj2KyHgYs7JavaFun.trackerName = "888";
    }

    public void updateUserInfo(String userInfo) {
        try {
            // userId and userName are required keys; if either is missing, JSONException is thrown
            // and the user info is not updated.
            JSONObject jsonObject = new JSONObject(userInfo);
            UserConfig userConfig = new UserConfig.Builder().
                    setUserId(jsonObject.getString("userId")).
                    setUserName(jsonObject.getString("userName")).
                    setCustomData(jsonObject.toString())
                    .build();
            AIHelpSupport.updateUserInfo(userConfig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void startWifiPolling() {
        // A plain thread with no exit condition; each second it reads the singleton and stores the
        // result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // An interrupt only cuts that sleep short; the loop keeps running.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Written on this thread and read by wifi-speed callers on other threads.
                    wifiSpeed = NativeBridge.getInstance().getWifiSignalStrength();
                }
            }
        }).start();
    }

    public void loginFacebook() {
        AppActivity context = (AppActivity) SDKWrapper.getInstance().getContext();
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookManager.getInstance().login();
            }
        });
    }

    // Pseudo device id built from the lengths of build properties
    public String buildDeviceId() {
        // Left-to-right string concatenation appends each last digit instead of adding them up, so
        // "35" plus 13 digits makes 15 characters; e.g. a BOARD length of 12 adds 2 and a BRAND
        // length of 7 adds 7.
        String pseudoId = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10);
        return pseudoId;
    }

    public void showCustomService() {
        AppActivity context = (AppActivity) SDKWrapper.getInstance().getContext();
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("rummy-java", "AIhelp 开始打开客服");
                ConversationConfig.Builder builder = new ConversationConfig.Builder();
                // Opens directly into human support, and the human-support button stays visible on
                // the bot page.
                builder.setConversationIntent(ConversationIntent.HUMAN_SUPPORT);
                builder.setAlwaysShowHumanSupportButtonInBotPage(true);
                AIHelpSupport.showConversation(builder.build());
                Log.d("rummy-java", "AIhelp 打开客服");
            }
        });
    }

    public void notifyZipComplete() {
        // Posted to the GL thread like the progress events, so it runs after any progress events
        // queued earlier.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.game.emit('zip_pack_complete')");
            }
        });
    }
}
