// Stand-in for Adjust (an ad service): start-up gives this device a fresh random adid and an organic attribution.
package com.adjust.sdk;

import java.util.UUID;

public class Adjust {
    private static String adid;

    public static void onCreate(AdjustConfig config) {
        adid = UUID.randomUUID().toString().replace("-", "");
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.trackerName = "Organic";
        if (config.listener != null) {
            config.listener.onAttributionChanged(attribution);
        }
    }

    /** Null until onCreate, as the service does not know the device before. */
    public static String getAdid() {
        return adid;
    }
}
