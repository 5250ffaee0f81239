/*
 * Wraps the app's private "towerdefensee" preferences with typed access to the user ID,
 * advertising ID, settings JSON and usage seconds. When a value is absent, the getters return
 * null, an empty string, "{}" and 0 respectively. Every write uses apply(), so a new value is
 * visible in memory at once and reaches disk later.
 */
package com.zalvezo.towerdefensee.utils;

import android.content.*;

public class SharedPref {
    private final SharedPreferences pref;

    public SharedPref(Context context) {
        pref = context.getSharedPreferences("towerdefensee", Context.MODE_PRIVATE);
    }

    public String getUserID() {
        return pref.getString("userID", null);
    }

    public void writeUserID(String userID) {
        pref.edit().putString("userID", userID).apply();
    }

    public String getGAID() {
        return pref.getString("GAID", "");
    }

    public void writeGAID(String gaid) {
        pref.edit().putString("GAID", gaid).apply();
    }

    public String getSettings() {
        // The "{}" default lets Jparser parse the settings before any login has run and fall back
        // to its defaults.
        return pref.getString("settings", "{}");
    }

    public void writeSettings(String settings) {
        pref.edit().putString("settings", settings).apply();
    }

    public int getUsage() {
        return pref.getInt("usage", 0);
    }

    public void writeUsage(int seconds) {
        pref.edit().putInt("usage", seconds).apply();
    }
}
