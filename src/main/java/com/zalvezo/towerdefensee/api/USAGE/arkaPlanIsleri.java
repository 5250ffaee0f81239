/*
 * Sends the locally stored usage seconds to the server on a background thread. Only when the
 * server accepts them does it subtract the amount sent from the store.
 */
package com.zalvezo.towerdefensee.api.USAGE;

import android.app.Activity;
import android.os.AsyncTask;

import com.zalvezo.towerdefensee.api.RetroClient;
import com.zalvezo.towerdefensee.utils.*;

import java.io.IOException;

public class arkaPlanIsleri extends AsyncTask<Void, Void, Void> {
    private final SharedPref pref;

    public arkaPlanIsleri(Activity activity) {
        pref = new SharedPref(activity);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Usage is read once before the call and subtracted afterwards rather than reset. Seconds
        // added during the request are kept: 4 sent while 2 are added leaves 6 - 4 = 2.
        int usage = pref.getUsage();
        try {
            if (RetroClient.call(CONSTANTS.USAGE, CONSTANTS.SKUID, pref.getUserID(), CONSTANTS.SKDAUT, usage).execute().isSuccessful())
                pref.writeUsage(pref.getUsage() - usage);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
