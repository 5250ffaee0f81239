/*
 * Sends a test request as soon as it is constructed. Any HTTP reply, even an error status, hides
 * the error view and reloads the game page, because onResponse never checks isSuccessful. Only a
 * network failure shows the error view again.
 */
package com.zalvezo.towerdefensee.api.requests.connection_test;

import com.zalvezo.towerdefensee.MainActivity;
import com.zalvezo.towerdefensee.api.*;
import com.zalvezo.towerdefensee.play_game.PlayGameFragment;
import com.zalvezo.towerdefensee.utils.CONSTANTS;

import retrofit2.*;

public class ServerConnectionTest implements Callback<ApiModel> {
    public ServerConnectionTest() {
        RetroClient.call(CONSTANTS.TEST).enqueue(this);
    }

    @Override
    public void onResponse(Call<ApiModel> call, Response<ApiModel> response) {
        MainActivity.emptyView.showContent();
        PlayGameFragment.webView.reload();
    }

    @Override
    public void onFailure(Call<ApiModel> call, Throwable t) {
        MainActivity.emptyView.error().show();
    }
}
