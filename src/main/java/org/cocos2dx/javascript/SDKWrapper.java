/*
 * A lazily created singleton that holds the context passed to init; getContext returns null until
 * init has been called.
 */
package org.cocos2dx.javascript;

import android.content.Context;

public class SDKWrapper {
    private static SDKWrapper mInstance;
    private Context context;

    public static SDKWrapper getInstance() {
        if (mInstance == null)
            mInstance = new SDKWrapper();
        return mInstance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
