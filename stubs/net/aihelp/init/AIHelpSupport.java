// Stand-in for the AIHelp support desk, which needs its server: it keeps what it is given and logs each call.
package net.aihelp.init;

import android.content.Context;
import android.util.Log;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.UserConfig;

public class AIHelpSupport {
    private static final String TAG = "AIHelpSupport";
    private static String appKey, domain, appId, language;
    private static UserConfig user;

    public static void init(Context context, String appKey, String domain, String appId) {
        AIHelpSupport.appKey = appKey;
        AIHelpSupport.domain = domain;
        AIHelpSupport.appId = appId;
        Log.i(TAG, "init " + appKey + " " + domain + " " + appId);
    }

    /**
     * Opens no screen, unlike AIHelp's call, which shows its conversation page; the user and
     * language printed are the last ones set.
     */
    public static void showConversation(ConversationConfig config) {
        Log.i(TAG, "showConversation " + config + " for " + user + " in " + language);
    }

    public static void updateUserInfo(UserConfig config) {
        user = config;
        Log.i(TAG, "updateUserInfo " + config);
    }

    public static void resetUserInfo() {
        user = null;
        Log.i(TAG, "resetUserInfo");
    }

    public static void updateSDKLanguage(String language) {
        AIHelpSupport.language = language;
        Log.i(TAG, "updateSDKLanguage " + language);
    }
}
