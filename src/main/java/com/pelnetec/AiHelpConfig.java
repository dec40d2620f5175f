/*
 * Holds the AIHelp SDK app key, domain and platform key as mutable static strings.
 */
package com.pelnetec;

public class AiHelpConfig {
    // AIHelp SDK credentials
    public static String appKey      = "YOUR_AIHELP_APP_KEY";
    public static String domain      = "yourapp.aihelp.example";
    public static String platformKey = "YOUR_AIHELP_PLATFORM_KEY";
}
