/*
 * Logs in with the stored user ID. On a successful reply it stores the returned settings text,
 * applies it through Jparser and sets CONSTANTS.STARTRESULT.
 */
package com.zalvezo.towerdefensee.api.requests.login;

import com.zalvezo.towerdefensee.api.*;
import com.zalvezo.towerdefensee.utils.*;

import retrofit2.*;

public class Login implements Callback<ApiModel> {
    public Login() {
        RetroClient.call(CONSTANTS.LOGIN, CONSTANTS.SKUID, CONSTANTS.pref.getUserID()).enqueue(this);
    }

    @Override
    public void onResponse(Call<ApiModel> call, Response<ApiModel> response) {
        if (response.isSuccessful()) {
            CONSTANTS.logCat("Login = " + response.body().getValue());
            CONSTANTS.pref.writeSettings(response.body().getValue());
            // Jparser reads the settings back from SharedPref, so writeSettings must run first.
            // Because apply() updates the in-memory values at once, this read already sees the new
            // text.
            new Jparser();
            CONSTANTS.STARTRESULT = true;
        }
    }

    @Override
    public void onFailure(Call<ApiModel> call, Throwable t) {
        t.printStackTrace();
    }
}
