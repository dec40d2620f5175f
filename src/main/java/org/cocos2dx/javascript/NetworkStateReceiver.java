/*
 * Caches the connection type from each connectivity broadcast, so callers can read it without
 * asking the system.
 */
package org.cocos2dx.javascript;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps the network state of the last connectivity broadcast: 0 for none, 1 for Wi-Fi, 2 for
 * mobile data.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * Stays 0 until the first broadcast arrives, so earlier reads report no network.
     */
    private int networkState = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network and a network that exists but is not connected both give 0.
        if (info == null || !info.isConnected()) {
            networkState = 0;
        } else {
            // Every connected type other than Wi-Fi counts as 2, not only mobile data.
            networkState = info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
        }
    }

    public int getNetworkState() {
        return networkState;
    }
}
