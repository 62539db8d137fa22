/*
 * Robolectric tests of the screens after the splash, each starting with launchPastSplash. They
 * cover switching to the second theme and the new colours, the settings links to the store, mail
 * and privacy policy and back, the notification dialog's Apply and Cancel, and the share chooser.
 * Screen changes go through AppTestBase's navigate and click, which run the looper after each
 * action.
 */
package speed.test.internet.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import speed.test.internet.wifi.enums.PushDisplayControllerEnum;
import speed.test.internet.wifi.ui.activities.MainActivity;
import speed.test.internet.wifi.ui.fragments.PrivacyPolicyFragment;
import speed.test.internet.wifi.ui.fragments.SettingFragment;
import speed.test.internet.wifi.utils.InternetUtils;
import speed.test.internet.wifi.utils.SharedPreferencesFile;

public class ScreensTest extends AppTestBase {

    private static int color(MainActivity activity, int id) {
        // Resolves a colour resource to the int that views report, so the two can be compared
        // directly.
        return activity.getResources().getColor(id);
    }

    @Test
    public void themeTwoIsStoredAndRecoloursTheOpenScreenAndActivity() {
        MainActivity activity = launchPastSplash();
        navigate(activity, R.id.navigation_theme);
        TextView titleTheme1 = activity.findViewById(R.id.title_theme_1);
        TextView titleTheme2 = activity.findViewById(R.id.title_theme_2);
        // Before the click, the first theme's title is green, which marks theme 1 as the current
        // one.
        assertEquals(color(activity, R.color.green), titleTheme1.getCurrentTextColor());

        click(activity, R.id.btn_theme_2);

        // The second theme button stores 1, so stored theme numbers start at 0.
        assertEquals(1, SharedPreferencesFile.getCurrentNumberTheme());
        assertEquals(color(activity, R.color.green), titleTheme2.getCurrentTextColor());
        // The title of the theme that is no longer current turns white.
        assertEquals(color(activity, R.color.white), titleTheme1.getCurrentTextColor());
        // The cast requires the bottom navigation's background to be a ColorDrawable; anything
        // else fails the test with a ClassCastException.
        ColorDrawable navigationBackground = (ColorDrawable) activity.findViewById(R.id.bottom_navigation).getBackground();
        assertEquals(color(activity, R.color.bg_bottom_navigation_theme_2), navigationBackground.getColor());
    }

    @Test
    public void settingsReachPrivacyPolicyAndBackAndOpenStoreAndMail() {
        MainActivity activity = launchPastSplash();
        navigate(activity, R.id.navigation_setting);
        // The ad view is hidden on the settings screen.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(color(activity, R.color.color_text_setting_fragment),
                ((TextView) activity.findViewById(R.id.title_feedback)).getCurrentTextColor());

        click(activity, R.id.btn_rate_us);
        // The store link is recognised by the package id at the end of the intent's data.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("id=speed.test.internet.wifi"));
        click(activity, R.id.btn_feedback);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail intent carries a bare "mailto:" with no address.
        assertEquals("mailto:", mail.getDataString());

        click(activity, R.id.btn_privacy_policy);
        assertTrue(shown(activity) instanceof PrivacyPolicyFragment);
        assertEquals(activity.getString(R.string.privacy_policy_text),
                ((TextView) activity.findViewById(R.id.text_policy)).getText().toString());

        // The back icon returns to the settings screen.
        click(activity, R.id.icon_back);
        assertTrue(shown(activity) instanceof SettingFragment);
    }

    @Test
    public void notificationDialogShowsStoredChoiceApplyStoresCancelKeeps() {
        // Preset before launch; the dialog below then shows radio_1 checked, so ONCE_DAY maps to
        // radio_1.
        SharedPreferencesFile.setPushDisplayControllerEnum(PushDisplayControllerEnum.ONCE_DAY);
        MainActivity activity = launchPastSplash();
        navigate(activity, R.id.navigation_setting);

        AlertDialog dialog = openNotificationDialog(activity);
        assertTrue(((RadioButton) dialog.findViewById(R.id.radio_1)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.radio_2)).setChecked(true);
        // The positive button stores the checked radio_2, which maps to NO_DISPLAY.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(PushDisplayControllerEnum.NO_DISPLAY, SharedPreferencesFile.getPushDisplayControllerEnum());

        dialog = openNotificationDialog(activity);
        // Reopening shows the stored choice, not the radio that was last clicked.
        assertTrue(((RadioButton) dialog.findViewById(R.id.radio_2)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.radio_0)).setChecked(true);
        // The negative button discards the radio_0 choice, so the stored value stays NO_DISPLAY.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(PushDisplayControllerEnum.NO_DISPLAY, SharedPreferencesFile.getPushDisplayControllerEnum());
    }

    private static AlertDialog openNotificationDialog(MainActivity activity) {
        click(activity, R.id.btn_notification);
        // The dialog that the click just opened is the latest dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void shareSendsTheTextThroughATitledChooser() {
        MainActivity activity = launchPastSplash();

        // Called directly rather than through a view, with the app already past the splash.
        InternetUtils.sendShare(activity, "my result");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.title_share), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual send intent, which carries the text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("my result", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
