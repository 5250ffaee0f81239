/*
 * Searches the server for a game by text and opens the match in a PlayGameFragment added over the
 * current screen. An unsuccessful reply or a null value shows the no-game toast, and a network
 * failure shows MainActivity's error view.
 */
package com.zalvezo.towerdefensee.api.requests.search;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.zalvezo.towerdefensee.*;
import com.zalvezo.towerdefensee.api.*;
import com.zalvezo.towerdefensee.play_game.PlayGameFragment;
import com.zalvezo.towerdefensee.utils.CONSTANTS;

import retrofit2.*;

public class SearchGames implements Callback<ApiModel> {
    private final FragmentManager manager;

    public SearchGames(String text, FragmentManager manager) {
        this.manager = manager;
        RetroClient.call(CONSTANTS.SEARCH, CONSTANTS.SKTEXT, text).enqueue(this);
    }

    @Override
    public void onResponse(Call<ApiModel> call, Response<ApiModel> response) {
        String value = response.isSuccessful() ? response.body().getValue() : null;
        if (value == null) {
            Toast.makeText(CONSTANTS.activity, R.string.no_game, Toast.LENGTH_SHORT).show();
            return;
        }
        // The value is a link and a title split at the first space, and the limit of 2 keeps any
        // spaces inside the title. For example, "1532 Candy Love Match" gives the link "1532" and
        // the title "Candy Love Match". A value with no space yields only one element.
        String[] game = value.split(" ", 2);
        PlayGameFragment playGameFragment = new PlayGameFragment();
        Bundle args = new Bundle();
        args.putString("game_link", game[0]);
        args.putString("game_title", game[1]);
        playGameFragment.setArguments(args);
        // Using add rather than replace keeps the screen below, and addToBackStack lets Back
        // remove the game page again.
        manager.beginTransaction().add(R.id.frameLayout, playGameFragment, "oyunlar").addToBackStack("oyunlar").commit();
    }

    @Override
    public void onFailure(Call<ApiModel> call, Throwable t) {
        MainActivity.emptyView.error().show();
    }
}
