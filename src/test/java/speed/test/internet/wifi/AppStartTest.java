/*
 * Robolectric tests of app start, using AppTestBase's launch helpers and local server. One test
 * follows the splash screen to the speed-test screen and visits every bottom-navigation screen.
 * The others preset the stored start counter and check that the rating prompt first appears on the
 * fifth start, and what each of its three buttons stores. The counter is set before a launch
 * because each launch adds one to it.
 */
package speed.test.internet.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import speed.test.internet.wifi.services.NetworkService;
import speed.test.internet.wifi.ui.activities.MainActivity;
import speed.test.internet.wifi.ui.fragments.HistoryFragment;
import speed.test.internet.wifi.ui.fragments.LoadingScreenFragment;
import speed.test.internet.wifi.ui.fragments.SettingFragment;
import speed.test.internet.wifi.ui.fragments.SpeedTestFragment;
import speed.test.internet.wifi.ui.fragments.ThemeFragment;
import speed.test.internet.wifi.utils.SharedPreferencesFile;

public class AppStartTest extends AppTestBase {

    @Test
    public void splashGivesWayToSpeedTestAndNavigationReachesEveryScreen() {
        MainActivity activity = launch();
        View navigation = activity.findViewById(R.id.bottom_navigation);

        // Right after launch the splash fragment is shown, the counter of fresh preferences is at
        // 1 and the navigation bar is hidden.
        assertTrue(shown(activity) instanceof LoadingScreenFragment);
        assertEquals(1, SharedPreferencesFile.getCountStart());
        assertFalse(navigation.isShown());
        // The analytics library may start its own service too, by action alone.
        assertTrue(shadowOf(activity).getAllStartedServices().stream().anyMatch(service -> service.getComponent() != null
                && NetworkService.class.getName().equals(service.getComponent().getClassName())));

        // 5 s of main-looper time carries the app past the splash.
        idle(5000);
        assertTrue(shown(activity) instanceof SpeedTestFragment);
        assertTrue(navigation.isShown());

        navigate(activity, R.id.navigation_history);
        assertTrue(shown(activity) instanceof HistoryFragment);
        navigate(activity, R.id.navigation_theme);
        assertTrue(shown(activity) instanceof ThemeFragment);
        navigate(activity, R.id.navigation_setting);
        assertTrue(shown(activity) instanceof SettingFragment);
        navigate(activity, R.id.navigation_speed_test);
        assertTrue(shown(activity) instanceof SpeedTestFragment);
    }

    @Test
    public void ratePromptComesOnTheFifthStartNotTheFourth() {
        // 3 becomes 4 on this launch, with no prompt; the next launch makes it 5 and the prompt
        // appears.
        SharedPreferencesFile.setCountStart(3);
        launchPastSplash();
        assertNull(ShadowDialog.getLatestDialog());

        launchPastSplash();
        assertEquals(5, SharedPreferencesFile.getCountStart());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rateStoresTheFlagAndOpensTheStorePage() {
        // 4 becomes 5 on launch, so the prompt is up when the button is clicked.
        SharedPreferencesFile.setCountStart(4);
        MainActivity activity = launchPastSplash();

        clickPromptButton(AlertDialog.BUTTON_POSITIVE);

        assertTrue(SharedPreferencesFile.isRateUs());
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The store page is found by the package id at the end of the intent's data.
        assertTrue(store.getDataString().endsWith("details?id=speed.test.internet.wifi"));
    }

    @Test
    public void laterBringsThePromptBackAndNeverEndsIt() {
        SharedPreferencesFile.setCountStart(4);
        launchPastSplash();
        // The negative button leaves the flag unset, so a later start shows the prompt again.
        clickPromptButton(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(SharedPreferencesFile.isRateUs());

        // 9 becomes 10 on the next launch, the next start that brings the prompt back in this
        // test.
        SharedPreferencesFile.setCountStart(9);
        launchPastSplash();
        // The neutral button stores the flag, as the assertion below shows.
        clickPromptButton(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(SharedPreferencesFile.isRateUs());

        SharedPreferencesFile.setCountStart(14);
        // Taken before the launch at start 15, so equality shows that this launch opened no new
        // dialog.
        Dialog lastPrompt = ShadowDialog.getLatestDialog();
        launchPastSplash();
        assertEquals(lastPrompt, ShadowDialog.getLatestDialog());
    }

    /**
     * Asserts that the prompt is showing, clicks the given button, runs the looper so the click
     * takes effect, then asserts that the prompt is gone.
     */
    private static void clickPromptButton(int which) {
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(which).performClick();
        idle(0);
        assertFalse(prompt.isShowing());
    }
}
