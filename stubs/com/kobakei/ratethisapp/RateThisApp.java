package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.*;
import android.net.Uri;

/** Replacement for the RateThisApp library: asks for a rating once Config's days and launches are reached. */
public class RateThisApp {
    private static Config config = new Config(3, 100);

    public static void onCreate(Context context) {
        SharedPreferences pref = context.getSharedPreferences("RateThisApp", 0);
        pref.edit().putLong("installed", pref.getLong("installed", System.currentTimeMillis()))
                .putInt("launches", pref.getInt("launches", 0) + 1).apply();
    }

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    public static void showRateDialogIfNeeded(Context context) {
        SharedPreferences pref = context.getSharedPreferences("RateThisApp", 0);
        // The dialog here offers only a Rate button and stores no opt-out or later choice. The
        // RateThisApp library's dialog also offers Later and No thanks, and it remembers an
        // opt-out.
        if (pref.getInt("launches", 0) >= config.launches
                && System.currentTimeMillis() - pref.getLong("installed", 0) >= config.days * 86400000L)
            new AlertDialog.Builder(context).setMessage("Rate this game?")
                    .setPositiveButton("Rate", (dialog, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())))).show();
    }

    public static class Config {
        private final int days, launches;

        public Config(int days, int launches) {
            this.days = days;
            this.launches = launches;
        }
    }
}
