/*
 * Asks the user to rate the app on some launches and opens the app's store listing.
 * showSettingDialog reads the launch count and a rated flag from SharedPreferencesFile. It builds
 * a non-cancelable dialog whose buttons open the store, postpone the question or stop it for good.
 * The dialog is kept in a static field so destroyDialog can dismiss it from any button handler.
 */
package speed.test.internet.wifi.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import speed.test.internet.wifi.R;
import speed.test.internet.wifi.enums.ThemeEnum;
import speed.test.internet.wifi.utils.SharedPreferencesFile;

public class RateUsDialog {

    /**
     * Held only between show and a button press; destroyDialog dismisses it and sets it back to
     * null.
     */
    private static AlertDialog alert;

    public static void showSettingDialog(Context context) {
        int countStart = SharedPreferencesFile.getCountStart();

        // Shown only while the rated flag is false and the count is a multiple of five: counts 5,
        // 10 and 15 qualify, 7 does not, and a count of 0 would as well.
        if ((!SharedPreferencesFile.isRateUs()) &&
                (countStart % 5 == 0)) {

            alert = new AlertDialog.Builder(context, ThemeEnum.STYLE_DIALOG.getRes())
                    .setView(R.layout.rate_us_layout)
                    .setTitle(context.getResources().getString(R.string.dialog_rate_us_title))
                    .setPositiveButton(context.getResources().getString(R.string.button_positive_rate_us), (dialogInterface, which) -> {
                        // The flag is set before leaving for the store, so the dialog does not
                        // return whatever the user then does there.
                        SharedPreferencesFile.setRateUs(true);
                        openStorePage(context);
                        destroyDialog();
                    })
                    .setNegativeButton(context.getResources().getString(R.string.button_neutral_rate_us), (dialogInterface, i) ->
                            destroyDialog())
                    .setNeutralButton(context.getResources().getString(R.string.button_negative_rate_us), (dialogInterface, which) -> {
                        // This button also sets the flag but skips the store. The negative button
                        // above only dismisses, so after it the question comes back at the next
                        // multiple of five.
                        SharedPreferencesFile.setRateUs(true);
                        destroyDialog();
                    })
                    .setCancelable(false)
                    .create();

            // The buttons exist only once the dialog is shown, so their text color is set in the
            // show listener rather than right after create().
            alert.setOnShowListener(dialogInterface -> {
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color_dialog_btn));
                alert.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(context.getResources().getColor(R.color.color_dialog_btn));
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_dialog_btn));
            });
            alert.show();
        }
    }

    /**
     * Opens this app's store page; the settings screen's rate us line uses it too.
     */
    public static void openStorePage(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        intent.setData(uri);

        // The market link needs an installed app that handles it; when none resolves, the same
        // package id is opened as a web store page instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Does nothing when no dialog is held, so a second call after dismissal has no effect.
     */
    private static void destroyDialog() {
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
    }
}
