/*
 * Shows one game: the title comes from the "game_title" argument, and the "game_link" argument is
 * loaded under the server's game path in a WebView. The WebView is held in a static field so that
 * ServerConnectionTest can reload it after the server answers again.
 */
package com.zalvezo.towerdefensee.play_game;

import android.os.Bundle;
import android.view.*;
import android.webkit.*;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvezo.towerdefensee.*;
import com.zalvezo.towerdefensee.utils.CONSTANTS;

public class PlayGameFragment extends Fragment {
    public static WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play_game, container, false);
        ((TextView) view.findViewById(R.id.gameTitle)).setText(getArguments().getString("game_title"));
        webView = view.findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error, whatever its code, shows MainActivity's shared error view in
                // place of the page.
                MainActivity.emptyView.error().show();
            }
        });
        // For example, the link "1532" loads SERVER + "game/1532".
        webView.loadUrl(CONSTANTS.SERVER + CONSTANTS.GAME + getArguments().getString("game_link"));
        return view;
    }
}
