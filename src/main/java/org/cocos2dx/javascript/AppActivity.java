/*
 * A Cocos activity that, on creation, hands itself to SDKWrapper and NativeBridge. It listens for
 * connectivity broadcasts through a static NetworkStateReceiver and unregisters it on destroy.
 */
package org.cocos2dx.javascript;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.pelnetec.c.NativeBridge;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    public static NetworkStateReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDKWrapper has to hold this context before FacebookManager or any other user of
        // getContext runs.
        SDKWrapper.getInstance().init(this);
        NativeBridge.getInstance().initialize(this);
        receiver = new NetworkStateReceiver();
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
