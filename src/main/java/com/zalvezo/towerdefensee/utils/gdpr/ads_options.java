/*
 * Finds the ad container in CONSTANTS.activity, stores it in CONSTANTS, and adds a Banner unless
 * adResult is 5.
 */
package com.zalvezo.towerdefensee.utils.gdpr;

import com.zalvezo.towerdefensee.R;
import com.zalvezo.towerdefensee.utils.CONSTANTS;

import adnetwork.Banner;

public class ads_options {
    public ads_options(int adResult) {
        CONSTANTS.adContainer = CONSTANTS.activity.findViewById(R.id.adContainer);
        if (adResult != 5)
            CONSTANTS.adContainer.addView(new Banner(CONSTANTS.activity));
    }
}
