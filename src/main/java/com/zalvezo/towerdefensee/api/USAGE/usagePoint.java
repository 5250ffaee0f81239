/*
 * Adds the given seconds to the stored usage total, and needs CONSTANTS.pref to be set first.
 */
package com.zalvezo.towerdefensee.api.USAGE;

import com.zalvezo.towerdefensee.utils.CONSTANTS;

public class usagePoint {
    public void updateUsage(int seconds) {
        CONSTANTS.pref.writeUsage(CONSTANTS.pref.getUsage() + seconds);
    }
}
