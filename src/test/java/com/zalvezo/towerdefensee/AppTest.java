/*
 * Robolectric tests that run the app against a local GameServer, started fresh for each test.
 * setUp installs a security manager that turns any System.exit into a SecurityException, so tests
 * can assert exits without ending the JVM. tearDown removes that manager and stops the server.
 * Asynchronous results are awaited with waitFor, which idles the main looper between short sleeps
 * so that Retrofit callbacks posted there get to run.
 */
package com.zalvezo.towerdefensee;

import static android.os.Looper.getMainLooper;
import static com.zalvezo.towerdefensee.utils.CONSTANTS.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvezo.towerdefensee.api.USAGE.arkaPlanIsleri;
import com.zalvezo.towerdefensee.play_game.PlayGameFragment;
import com.zalvezo.towerdefensee.utils.*;

import java.security.Permission;
import java.util.Locale;
import java.util.concurrent.*;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private Application app = RuntimeEnvironment.getApplication();
    /**
     * This opens the same "towerdefensee" preferences that SharedPref uses in the app, so tests
     * can seed values and read them back.
     */
    private SharedPref pref = new SharedPref(app);
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        // Constructing the server points CONSTANTS.SERVER at its port, so this must happen before
        // any activity sends a request.
        server = new GameServer();
        System.setSecurityManager(new SecurityManager() {
            // Left empty so that every other permission check passes and only exits are blocked.
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException();
            }
        });
    }

    @After
    public void tearDown() {
        // Cleared here so that later code in the same JVM can exit normally.
        System.setSecurityManager(null);
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) {
        // At most 1500 rounds of 10 ms give roughly 15 seconds, which covers the server-down
        // test's wait of over 10 seconds.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(10000000);
            // Idling the paused main looper runs the callbacks posted there, including Retrofit's,
            // which RetroClient delivers on the main thread.
            shadowOf(getMainLooper()).idle();
        }
        // Checked again after the loop so that a timeout fails the test.
        assertTrue(done.getAsBoolean());
    }

    private static MainActivity main() {
        return setupActivity(MainActivity.class);
    }

    private String started() {
        // Peeking waits without consuming the intent. getNext then takes it, so a later call sees
        // the activity started after this one.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void launchRegistersLogsInAndOpensMain() {
        // The server will report maintenance, so the login settings should set isBakimdami. The
        // server's adResult of 1 should set AD_RESULT.
        server.maintenance = true;
        buildActivity(StarterActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        assertEquals(".MainActivity", started());
        // The server's users map should hold, under the ID the app stored, the gaid value the app
        // registered with.
        assertEquals("google play servisleri yok", server.users.get(pref.getUserID()));
        // Login completes asynchronously after MainActivity starts, so its flags are awaited
        // rather than checked at once.
        waitFor(() -> STARTRESULT && isBakimdami && AD_RESULT == 1);
        main();
    }

    @Test
    public void launchWithServerDownShowsErrorThatRestartsAndOpensMainAfterTimeout() {
        // With the server stopped, the start request fails. The error button should appear, and
        // MainActivity should start only after more than 10 seconds.
        server.stop();
        long start = System.currentTimeMillis();
        setupActivity(StarterActivity.class);
        View error = StarterActivity.empty.error();
        waitFor(error::isShown);
        assertEquals(".MainActivity", started());
        assertTrue(System.currentTimeMillis() - start > 10000);
        // Clicking the error button is expected to exit, which the security manager turns into an
        // exception. StarterActivity must then be started again.
        assertThrows(SecurityException.class, error::performClick);
        assertEquals(".StarterActivity", started());
    }

    @Test
    public void mainScreenPlaysTheGame() {
        // "Candy Love Match" is the first of GameServer's games, and its link is 1532.
        assertEquals("Candy Love Match", ((TextView) main().findViewById(R.id.gameTitle)).getText());
        assertEquals(SERVER + "game/1532", shadowOf(PlayGameFragment.webView).getLastLoadedUrl());
    }

    @Test
    public void errorPageRetriesTheServer() {
        main();
        WebView web = PlayGameFragment.webView;
        // The fragment's client shows the error view for any code, so -6 is simply a code to pass.
        shadowOf(web).getWebViewClient().onReceivedError(web, -6, "", "");
        View error = MainActivity.emptyView.error();
        assertTrue(error.isShown());
        // The first retry reaches the server, so the content must show again and the WebView must
        // be reloaded exactly once.
        error.performClick();
        waitFor(() -> web.isShown() && shadowOf(web).getReloadInvocations() == 1);
        // Once the server is stopped, the second retry fails and the error view must reappear.
        server.stop();
        error.performClick();
        waitFor(error::isShown);
    }

    @Test
    public void rateDialogAfterThreeDaysAndHundredLaunches() {
        // Seeds 98 launches and an install time three days ago (86400000 ms per day). Each main()
        // call counts one launch, so only the second reaches 100 and shows the dialog.
        app.getSharedPreferences("RateThisApp", 0).edit().putInt("launches", 98)
                .putLong("installed", System.currentTimeMillis() - 3 * 86400000L).commit();
        main();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        main();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void adsFollowAdResultAndRotation() {
        main();
        // No banner is expected before the settings give AD_RESULT 1.
        assertEquals(0, adContainer.getChildCount());
        // The next MainActivity is expected to apply these stored settings, so AD_RESULT 1 adds a
        // banner.
        pref.writeSettings("{\"AD_RESULT\":1}");
        var controller = buildActivity(MainActivity.class).setup();
        Configuration config = new Configuration();
        config.orientation = 2; // landscape
        controller.configurationChange(config);
        // After the configuration change, CONSTANTS.activity must be the recreated activity, and
        // its container must again hold exactly one banner.
        assertSame(controller.get(), activity);
        assertEquals(1, adContainer.getChildCount());
    }

    @Test
    public void searchOpensTheFirstMatchOverTheScreen() {
        MainActivity main = search("candy");
        // main() already has one back-stack entry, and SearchGames adds the second.
        waitFor(() -> main.manager.getBackStackEntryCount() == 2);
        // "candy" matches "Candy Love Match" without regard to case, and it is the first game on
        // the server, so its link is 1532.
        assertEquals("1532", main.manager.getFragments().get(1).getArguments().getString("game_link"));
        assertEquals("candy", MainActivity.searchBar.getHint());
    }

    @Test
    public void searchWithNoMatchTellsSo() {
        MainActivity main = search("chess");
        // "chess" matches no title, so the server puts a null value. JSONObject.put then drops the
        // key, the reply is {}, value is null, and SearchGames shows the no-game toast.
        waitFor(() -> ShadowToast.showedToast(main.getString(R.string.no_game)));
    }

    private static MainActivity search(String text) {
        MainActivity main = main();
        shadowOf(main).setCurrentFocus(MainActivity.searchBar);
        MainActivity.searchBar.setText(text);
        // Fires the editor action that the stub bar listens for; any action id confirms the search
        // there.
        MainActivity.searchBar.onEditorAction(3);
        return main;
    }

    @Test
    public void usageIsReportedAndSentAtTheNextStart() {
        pref.writeUserID("7");
        pref.writeUsage(4);
        var controller = buildActivity(MainActivity.class).setup();
        // At start the 4 stored seconds are sent, accepted and subtracted, leaving 0 locally and 4
        // on the server.
        waitFor(() -> pref.getUsage() == 0 && server.usage.get("7") == 4);
        // Moving runTime back by 5.5 s and then 2 s should make the two pauses count 5 and 2 whole
        // seconds, so 7 is expected both as played and as stored usage.
        runTime -= 5500;
        controller.pause().resume();
        runTime -= 2000;
        controller.pause();
        waitFor(() -> server.played.getOrDefault("7", 0) == 7 && pref.getUsage() == 7);
    }

    @Test
    public void usageIsKeptWhileTheServerIsDown() throws Exception {
        server.stop();
        pref.writeUsage(7);
        // execute().get() blocks until the task ends, and the failed request must leave the 7
        // seconds stored.
        new arkaPlanIsleri(main()).execute().get();
        assertEquals(7, pref.getUsage());
    }

    @Test
    public void secondBackWithinThreeSecondsEnds() {
        MainActivity main = main();
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_game), ShadowToast.getTextOfLatestToast());
        // Idling past 3 seconds lets the first press expire, so the second press only shows the
        // toast again. The third press comes within 3 seconds and must exit.
        ShadowLooper.idleMainLooper(3001, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertThrows(SecurityException.class, main::onBackPressed);
    }

    @Test
    public void languageFollowsCountry() {
        // A Turkish country with English language is expected to switch the app's language to
        // "tr".
        Locale.setDefault(new Locale("en", "TR"));
        assertEquals("tr", main().getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void addFragmentAddsOverTheCurrentScreen() {
        MainActivity main = main();
        // Only the call with true is expected to add a back-stack entry, on top of the one main()
        // already has. Both calls add fragments, which gives three in total.
        main.addFragment(new Fragment(), false, "a");
        main.addFragment(new Fragment(), true, "b");
        main.manager.executePendingTransactions();
        assertEquals(3, main.manager.getFragments().size());
        assertEquals(2, main.manager.getBackStackEntryCount());
    }
}
