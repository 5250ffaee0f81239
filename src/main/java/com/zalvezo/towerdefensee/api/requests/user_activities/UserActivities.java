/*
 * Posts the user ID and the current CONSTANTS.DAUT value to the activity path. The reply is
 * ignored, and a failure is only printed.
 */
package com.zalvezo.towerdefensee.api.requests.user_activities;

import com.zalvezo.towerdefensee.api.*;
import com.zalvezo.towerdefensee.utils.CONSTANTS;

import retrofit2.*;

public class UserActivities implements Callback<ApiModel> {
    public UserActivities() {
        RetroClient.call(CONSTANTS.ACTIVITY, CONSTANTS.SKUID, CONSTANTS.pref.getUserID(), CONSTANTS.SKDAUT, CONSTANTS.DAUT).enqueue(this);
    }

    @Override
    public void onResponse(Call<ApiModel> call, Response<ApiModel> response) {
    }

    @Override
    public void onFailure(Call<ApiModel> call, Throwable t) {
        t.printStackTrace();
    }
}
