/*
 * Lets the user pick a notification display mode from a radio group and stores the choice.
 * showSettingDialog builds the dialog around the view from getView, which pre-checks the button
 * matching the stored PushDisplayControllerEnum. The view is kept in a static field so that
 * saveSettings, run by the Apply button, can read the checked button later. Cancel closes without
 * saving. The order of the radio buttons must match the enum constant order, because the value is
 * read back by ordinal and written back by index.
 */
package speed.test.internet.wifi.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import speed.test.internet.wifi.R;
import speed.test.internet.wifi.enums.PushDisplayControllerEnum;
import speed.test.internet.wifi.enums.ThemeEnum;
import speed.test.internet.wifi.utils.SharedPreferencesFile;

public class SettingNotificationDialog {
    /**
     * Replaced by getView each time a dialog is built, so it always refers to the most recent
     * dialog's content.
     */
    private static View view;

    public static void showSettingDialog(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context, ThemeEnum.STYLE_DIALOG.getRes())
                .setView(getView(context))
                .setTitle(context.getResources().getString(R.string.text_notification))
                .setPositiveButton(context.getString(R.string.apply), (dialogInterface, which) -> {
                    saveSettings();
                    dialogInterface.dismiss();
                })
                .setCancelable(false)
                .setNegativeButton(context.getString(R.string.cancel), (dialogInterface, i) ->
                        dialogInterface.dismiss()
                )
                .create();

        dialog.setOnShowListener(dialogInterface -> {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color_dialog_btn));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_dialog_btn));
        });
        // context must be an Activity, or this cast throws. Skipping show on a finishing activity
        // avoids attaching a window to an activity that is going away.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    private static View getView(Context context) {
        PushDisplayControllerEnum pushDisplayControllerEnum = SharedPreferencesFile.getPushDisplayControllerEnum();
        view = View.inflate(context, R.layout.setting_notification_dialog, null);
        RadioGroup radioGroup = view.findViewById(R.id.radio_group);

        // The child at the enum's ordinal is checked, so ordinal 2 selects the third child; with
        // too few children getChildAt returns null and setChecked fails.
        RadioButton button = (RadioButton) radioGroup.getChildAt(pushDisplayControllerEnum.ordinal());
        button.setChecked(true);
        return view;
    }


    private static void saveSettings() {
        RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        int indx;
        // radio_1 maps to index 1 and radio_2 to 2. Any other id, including -1 when nothing is
        // checked, falls back to index 0.
        switch (radioGroup.getCheckedRadioButtonId()) {

            case R.id.radio_1:
                indx = 1;
                break;

            case R.id.radio_2:
                indx = 2;
                break;

            default:
                indx = 0;
        }
        // The enum needs at least three constants for index 2 to be valid.
        SharedPreferencesFile.setPushDisplayControllerEnum(PushDisplayControllerEnum.values()[indx]);
    }
}
