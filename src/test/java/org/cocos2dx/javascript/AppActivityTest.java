/*
 * Robolectric tests that set up a full AppActivity before each case, then call XfVj2KyHgYs7JavaFun
 * the way the script side would. Each case checks one effect you can observe: the fields filled on
 * NativeBridge and SDKWrapper, the clipboard, and the network state after connectivity broadcasts.
 * Others cover the battery string from a sticky broadcast, the device info JSON, the requested
 * orientation, and the WhatsApp share or its toast. The last two cover the device id and the
 * AIHelp conversation shown for an updated user.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import com.pelnetec.XfVj2KyHgYs7JavaFun;
import com.pelnetec.c.NativeBridge;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Starts the app as Android does, then plays the script side. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void startFillsBridgeAndWrapper() {
        // The package name and version name on NativeBridge are expected to match the test app's
        // own.
        assertEquals("com.tpfamily.official", NativeBridge.getInstance().packageName);
        assertEquals("1.0", NativeBridge.getInstance().versionName);
        assertSame(activity, SDKWrapper.getInstance().getContext());
    }

    @Test
    public void clipboardIsTrimmedAndEmptyGivesBlank() {
        // Before anything has been copied, a clipboard read is expected to give an empty string,
        // not null.
        assertEquals("", XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7getClipBoardString());
        // Whitespace at both ends, the newline included, is expected to be trimmed when the text
        // is read back.
        assertTrue(XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7setClipBoardString("  room 42 \n"));
        assertEquals("room 42", XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7getClipBoardString());
    }

    @Test
    public void networkStateFollowsBroadcasts() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports a connected Wi-Fi network; the broadcast only reaches the receiver
        // once the main looper is idled.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(activity.getMainLooper()).idle();
        // Wi-Fi maps to 1 in NetworkStateReceiver.
        assertEquals(1, XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7getNetWorkState());
        // With no active network, the next broadcast sets the state back to 0.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(0, XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7getNetWorkState());
    }

    @Test
    public void batteryStatusReadsStickyBroadcast() {
        // The sticky intent stays available after this call, so the battery method can read it
        // later without a receiver being registered first.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80)
                .putExtra("scale", 100).putExtra("status", BatteryManager.BATTERY_STATUS_DISCHARGING));
        // The expected string joins level, scale and the bracketed label for
        // BATTERY_STATUS_DISCHARGING with underscores.
        assertEquals("80_100_[放电中]", XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7getBatteryStatusInfo());
    }

    @Test
    public void deviceInfoDescribesTheApp() throws Exception {
        JSONObject info = new JSONObject(XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7getDeviceInfo());
        assertEquals("com.tpfamily.official", info.getString("bundleId"));
        assertEquals("1.0", info.getString("bundleVersion"));
        // originalId is expected to be 15 digits beginning with 35.
        assertTrue(info.getString("originalId").matches("35\\d{13}"));
        assertEquals("0", info.getString("appsflyerId"));
    }

    @Test
    public void orientationSwitches() {
        // true requests sensor landscape; false requests portrait.
        XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7changeOrientationH(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7changeOrientationH(false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void shareWhatsAppSendsOrToasts() {
        XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7shareWhatsApp("join me");
        // Without the package installed, a toast is shown and no activity is started.
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registering com.whatsapp with the shadow package manager makes the next share send an
        // ACTION_SEND intent to that package.
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7shareWhatsApp("join me");
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("join me", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deviceIdComesFromAdvertisingId() throws InterruptedException {
        // Polls up to 100 times, 20 ms apart (about two seconds), because the id may still be
        // empty right after start-up.
        for (int i = 0; i < 100 && XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7getDeviceId().isEmpty(); i++) Thread.sleep(20);
        assertTrue(XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7getDeviceId().matches("[0-9a-f-]{36}"));
    }

    @Test
    public void customServiceShowsTheUpdatedUser() {
        XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7updateUserInfo("{\"userId\":\"7\"}");
        // A user JSON with only userId is expected not to reach updateUserInfo. Once a userName is
        // added, the conversation call is expected to carry both the id and the name.
        assertTrue(ShadowLog.getLogsForTag("AIHelpSupport").stream().noneMatch(log -> log.msg.startsWith("updateUserInfo")));
        XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7updateUserInfo("{\"userId\":\"7\",\"userName\":\"Asha\"}");
        XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7showCustomService();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AIHelpSupport");
        String shown = logs.get(logs.size() - 1).msg;
        // The last AIHelpSupport log must be the human-support conversation with its button
        // enabled for that user.
        assertTrue(shown, shown.startsWith("showConversation HUMAN_SUPPORT humanSupportButton=true for 7 Asha"));
    }
}
