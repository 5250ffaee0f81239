/*
 * Applies the stored settings JSON to CONSTANTS. A missing key gives AD_RESULT 5 and isBakimdami
 * false, and settings that cannot be parsed leave both values unchanged.
 */
package com.zalvezo.towerdefensee.utils;

import org.json.*;

public class Jparser {
    public Jparser() {
        try {
            JSONObject settings = new JSONObject(CONSTANTS.pref.getSettings());
            CONSTANTS.AD_RESULT = settings.optInt(CONSTANTS.SKAD, 5);
            CONSTANTS.isBakimdami = settings.optBoolean(CONSTANTS.SKBAKIM);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
