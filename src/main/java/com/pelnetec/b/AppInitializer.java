/*
 * Brings up three outside services when the activity starts. The AIHelp support SDK gets its keys
 * from AiHelpConfig. Adjust starts in production mode with the token from the app's string
 * resources. A one-shot Install Referrer connection is also opened. Adjust forwards the tracker
 * name of each attribution change to XfVj2KyHgYs7JavaFun. The referrer callback saves the raw
 * referrer into the "referrerUrl" preferences under "url" before it closes its connection.
 */
package com.pelnetec.b;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnAttributionChangedListener;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.pelnetec.AiHelpConfig;
import com.pelnetec.XfVj2KyHgYs7JavaFun;
import com.pelnetec.c.NativeBridge;
import com.tpfamily.official.R;

import net.aihelp.init.AIHelpSupport;

/**
 * Starts the outside services when the app starts: AIHelp, Adjust and the install referrer.
 */
public class AppInitializer {
    public static void init(Activity activity) {
        AIHelpSupport.init(activity, AiHelpConfig.appKey, AiHelpConfig.domain, AiHelpConfig.platformKey);

        // ENVIRONMENT_PRODUCTION sends the data to Adjust's live statistics, not its sandbox.
        AdjustConfig config = new AdjustConfig(activity, activity.getString(R.string.adjust_app_token), AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                // The listener can fire after init has returned, once for each new attribution
                // Adjust reports.
                XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7JA_callCocosAdjust(attribution.trackerName);
            }
        });
        Adjust.onCreate(config);

        // trackFacebookEvent reads the referrer stored here; a Google Ads click (gclid) marks the
        // install non-organic.
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(activity).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Any other response code skips the read, but the connection is still ended below.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        String referrer = referrerClient.getInstallReferrer().getInstallReferrer();
                        // apply() writes to disk in the background, but later reads of this
                        // preferences file in the same process already see the new value.
                        activity.getSharedPreferences("referrerUrl", Context.MODE_PRIVATE).edit().putString("url", referrer).apply();
                        // This is a plain substring match anywhere in the referrer.
                        // "gclid=Cj0KCQ&utm_source=google" calls setTracker, while
                        // "utm_source=google-play&utm_medium=organic" does not.
                        if (referrer.contains("gclid")) {
                            NativeBridge.getInstance().setTracker();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                // The connection is ended after the try, so it also ends when reading the referrer
                // throws, and the client is used only once.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }
}
