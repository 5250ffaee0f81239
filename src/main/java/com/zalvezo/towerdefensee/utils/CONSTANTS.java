/*
 * Holds the app-wide request paths, field names and AES key, plus static mutable state shared by
 * activities and requests: the current activity, its preferences, flags set from the login
 * settings, and timing values.
 */
package com.zalvezo.towerdefensee.utils;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

public class CONSTANTS {
    /**
     * This field is not final because GameServer replaces it with its own port. RetroClient reads
     * it again on every request.
     */
    public static String SERVER = "http://127.0.0.1:8080/";
    public static final String KEY = "towerdefensee-16";
    public static final String AGRLL = "register", LOGIN = "login", TEST = "test", SEARCH = "search",
            ACTIVITY = "activity", USAGE = "usage", GAME = "game/";
    public static final String SKGR = "gr", SKGAID = "gaid", SK1 = "app", AKK = "towerdefensee", SKUID = "uid",
            SKAD = "AD_RESULT", SKBAKIM = "isBakimdami", SKTEXT = "text", SKDAUT = "DAUT";

    public static Activity activity;
    public static SharedPref pref;
    public static boolean isBakimdami, STARTRESULT, onPause;
    /**
     * AD_RESULT starts at 5, the value for which ads_options adds no banner, until Jparser applies
     * the stored settings.
     */
    public static int AD_RESULT = 5, DAUT;
    public static long runTime;
    public static ViewGroup adContainer;

    public static void logCat(String text) {
        Log.d("towerdefensee", text);
    }
}
