/*
 * Sets up the main game screen: it applies a locale built from the device country, publishes
 * itself and a SharedPref through CONSTANTS, starts background work and ads, and adds a game
 * fragment into the frame layout. Confirmed searches in the top bar go to SearchGames together
 * with the shared fragment manager. onResume stamps CONSTANTS.runTime and onPause turns the time
 * since then into whole seconds for usagePoint and creates UserActivities, so usage is measured
 * per foreground stretch. Leaving the app takes two back presses within three seconds.
 */
package com.zalvezo.towerdefensee;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalvezo.towerdefensee.api.USAGE.arkaPlanIsleri;
import com.zalvezo.towerdefensee.api.USAGE.usagePoint;
import com.zalvezo.towerdefensee.api.requests.connection_test.ServerConnectionTest;
import com.zalvezo.towerdefensee.api.requests.search.SearchGames;
import com.zalvezo.towerdefensee.api.requests.user_activities.UserActivities;
import com.zalvezo.towerdefensee.play_game.PlayGameFragment;
import com.zalvezo.towerdefensee.utils.CONSTANTS;
import com.zalvezo.towerdefensee.utils.Jparser;
import com.zalvezo.towerdefensee.utils.SharedPref;
import com.zalvezo.towerdefensee.utils.gdpr.ads_options;
import com.kobakei.ratethisapp.RateThisApp;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.mancj.materialsearchbar.SimpleOnSearchActionListener;
import com.santalu.emptyview.EmptyView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {
    private TextView titleText;
    /**
     * Obtained when the activity object is constructed and shared by startGame, addFragment and
     * the search handler, which hands it to SearchGames.
     */
    public FragmentManager manager = getSupportFragmentManager();
    private RelativeLayout topBar;
    /**
     * Static, so these hold the views of the most recently created MainActivity and can be reached
     * from other classes.
     */
    public static MaterialSearchBar searchBar;
    public static EmptyView emptyView;
    /**
     * Set by the first back press and cleared by a delayed task 3000 ms later.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with resources for the updated
        // locale.
        updateLanguage();
        setContentView(R.layout.activity_main);
        // Assigned before Jparser, arkaPlanIsleri and ads_options are constructed below.
        CONSTANTS.activity = this;
        CONSTANTS.pref = new SharedPref(this);
        new Jparser();
        new arkaPlanIsleri(this).execute();
        titleText = findViewById(R.id.titleText);
        topBar = findViewById(R.id.topBar);
        emptyView = findViewById(R.id.empty_view);
        searchBar = findViewById(R.id.searchBar);
        searchBarListener();
        startGame();
        new ads_options(CONSTANTS.AD_RESULT);
        // The error page button retries by creating a ServerConnectionTest.
        emptyView.error().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CONSTANTS.logCat("error page butona tikladi");
                new ServerConnectionTest();
            }
        });
    }

    private void startGame() {
        RateThisApp.onCreate(this); // init library
        RateThisApp.Config config = new RateThisApp.Config(3, 100);
        RateThisApp.init(config); // Monitor launch times and interval from installation
        RateThisApp.showRateDialogIfNeeded(this); // Show a dialog if meets conditions

        titleText.setText("Candy Love Match");
        PlayGameFragment playGameFragment = new PlayGameFragment();
        Bundle args = new Bundle();
        // The fragment gets a fixed game link and the app name as title through its arguments
        // bundle.
        args.putString("game_link", "1532");
        args.putString("game_title", getString(R.string.app_name));
        playGameFragment.setArguments(args);
        FragmentTransaction ft = manager.beginTransaction();// olusturuyorum
        ft.add(R.id.frameLayout, playGameFragment, "oyunlar");
        ft.addToBackStack("oyunlar");// ekranı stacke koyuyorum
        ft.commit();
    }

    private void searchBarListener() {

        searchBar.setOnSearchActionListener(new SimpleOnSearchActionListener() {
            @Override
            public void onSearchStateChanged(boolean enabled) {
                super.onSearchStateChanged(enabled);

            }

            @Override
            public void onSearchConfirmed(CharSequence text) {
                super.onSearchConfirmed(text);
                // Prefixing with an empty string converts the CharSequence to a String.
                new SearchGames("" + text, manager);
                hideKeyboardFrom();
                // Closing the search and setting the query as placeholder leaves the collapsed bar
                // showing the last search.
                searchBar.disableSearch();
                searchBar.setPlaceHolder(text);
            }

            @Override
            public void onButtonClicked(int buttonCode) {
                super.onButtonClicked(buttonCode);
            }
        });

    }

    public void hideKeyboardFrom() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard attached to the window of the currently focused view.
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
    }


    /**
     * Uses add rather than replace, so earlier fragments remain in the container beneath the new
     * one; the back stack entry is optional and named fragName.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack, String fragName) {
        FragmentTransaction ft = manager.beginTransaction();// olusturuyorum
        if (addToBackStack)
            ft.addToBackStack(fragName);
        ft.add(R.id.frameLayout, fragment, fragName);
        ft.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Example: resumed at 10000 ms and paused at 75500 ms gives 65500 ms, which toSeconds
        // truncates to 65 seconds.
        long difference_MilliSeconds = System.currentTimeMillis() - CONSTANTS.runTime;
        CONSTANTS.DAUT = (int) TimeUnit.MILLISECONDS.toSeconds(difference_MilliSeconds);
        new usagePoint().updateUsage(CONSTANTS.DAUT);
        new UserActivities();
        CONSTANTS.onPause = true;
    }

    @Override
    protected void onResume() {
        // The start stamp is taken before super.onResume so onPause measures the whole foreground
        // stretch.
        CONSTANTS.runTime = System.currentTimeMillis();
        super.onResume();
        CONSTANTS.onPause = false;
    }

    @Override
    public void onBackPressed() {
        // A second press while the flag is still set ends the process.
        if (doubleBackToExitPressedOnce) {
            System.exit(0);
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getResources().getString(R.string.exit_game), Toast.LENGTH_SHORT).show();

        // The Handler posts to the main thread's looper, so the flag is reset on the UI thread
        // after 3000 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 3000);
    }

    private void updateLanguage() {
        CONSTANTS.logCat("dil = " + Locale.getDefault().getCountry());
        Resources myResources = getResources();
        DisplayMetrics dm = myResources.getDisplayMetrics();
        Configuration conf = myResources.getConfiguration();
        // The lowercased country code is used as the language, e.g. country "TR" gives the locale
        // language "tr".
        conf.setLocale(new Locale(Locale.getDefault().getCountry().toLowerCase()));
        myResources.updateConfiguration(conf, dm);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CONSTANTS.logCat("ekran dondu yapragim " + newConfig + "     " + newConfig.orientation);
        // The ad container is emptied and rebuilt after a configuration change unless AD_RESULT is
        // 5.
        if (CONSTANTS.AD_RESULT != 5) {
            CONSTANTS.adContainer.removeAllViews();
            CONSTANTS.adContainer.removeAllViewsInLayout();
            new ads_options(CONSTANTS.AD_RESULT);
        }
    }
}
