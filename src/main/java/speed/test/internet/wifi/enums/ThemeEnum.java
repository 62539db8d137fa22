/*
 * Maps each themed UI element to a pair of resource ids, one for each theme. getRes reads the
 * current theme number from SharedPreferencesFile on every call and uses it as the index into the
 * pair. A static LiveData carries the theme number to observers. initLiveDataTheme must run first,
 * because until then getLiveDataTheme returns null and themeChanged does nothing at all, not even
 * saving the new theme.
 */
package speed.test.internet.wifi.enums;

import androidx.lifecycle.MutableLiveData;

import speed.test.internet.wifi.R;
import speed.test.internet.wifi.utils.SharedPreferencesFile;

public enum  ThemeEnum {

    /**
     * In each array, index 0 is used when the stored theme number is 0 and index 1 when it is 1;
     * constants with the same id at both indexes look the same in both themes.
     */
    COLOR_STATUS_BAR(new int[]{R.color.bg_color_status_bar_theme_1, R.color.bg_color_status_bar_theme_2}),
    COLOR_BG(new int[]{R.drawable.bg_gradient_theme_1, R.drawable.bg_gradient_theme_2}),
    COLOR_WHITE(new int[]{R.color.white, R.color.white}),
    COLOR_CURRENT_THEME(new int[]{R.color.green, R.color.green}),
    COLOR_TITLE_SPLASH(new int[]{R.color.color_title_splash, R.color.color_title_splash}),
    COLOR_LINE_SETTING_FRAGMENT(new int[]{R.color.color_line_setting_fragment_theme_1, R.color.color_line_setting_fragment_theme_2}),
    COLOR_TEXT_SETTING_FRAGMENT(new int[]{R.color.color_text_setting_fragment, R.color.color_text_setting_fragment}),
    COLOR_LINE_RESULT_FRAGMENT(new int[]{R.color.color_line_result_fragment_theme_1, R.color.color_line_result_fragment_theme_2}),
    COLOR_TITLE_RESULT_FRAGMENT(new int[]{R.color.color_title_result_fragment_theme_1, R.color.color_title_result_fragment_theme_2}),
    COLOR_TEXT_VALUE_RESULT_FRAGMENT(new int[]{R.color.color_text_value_result_fragment, R.color.color_text_value_result_fragment}),
    COLOR_TITLE_PING_RESULT_FRAGMENT(new int[]{R.color.color_title_ping_result_fragment, R.color.color_title_ping_result_fragment}),
    COLOR_UNITS_RESULT_FRAGMENT(new int[]{R.color.color_units_result_fragment, R.color.color_units_result_fragment}),
    COLOR_VALUE_HISTORY_FRAGMENT(new int[]{R.color.color_value_history_fragment, R.color.color_value_history_fragment}),
    COLOR_UNITS_HISTORY_FRAGMENT(new int[]{R.color.color_units_history_fragment, R.color.color_units_history_fragment}),
    COLOR_ITEM_HISTORY_FRAGMENT(new int[]{R.drawable.bg_item_history_theme_1, R.drawable.bg_item_history_theme_2}),
    COLOR_HOST_NAME(new int[]{R.color.color_host_name_theme_1, R.color.color_host_name_theme_2}),
    COLOR_UNITS(new int[]{R.color.color_units_name, R.color.white}),
    COLOR_DEFAULT_SPEEDOMETER(new int[]{R.color.color_default_speedometer_theme_1, R.color.color_default_speedometer_theme_2}),
    COLOR_TITLE_PING(new int[]{R.color.color_title_ping, R.color.white}),
    COLOR_BG_BOTTOM_NAVIGATION(new int[]{R.color.bg_bottom_navigation_theme_1, R.color.bg_bottom_navigation_theme_2}),
    COLOR_TITLE_DOWNLOAD(new int[]{R.color.color_title_download_theme_1, R.color.color_title_download_theme_2}),
    COLOR_ICON_DOWNLOAD(new int[]{R.color.color_icon_download_theme_1, R.color.color_icon_download_theme_2}),
    COLOR_ICON_PING(new int[]{R.color.color_icon_ping, R.color.color_icon_ping}),
    COLOR_LINE_DOWNLOAD(new int[]{R.color.color_line_download, R.color.color_line_download}),
    COLOR_TITLE_UPLOAD(new int[]{R.color.color_title_upload_theme_1, R.color.color_title_upload_theme_2}),
    COLOR_ICON_UPLOAD(new int[]{R.color.color_icon_upload_theme_1, R.color.color_icon_upload_theme_2}),
    COLOR_LINE_UPLOAD(new int[]{R.color.color_line_upload_theme_1, R.color.color_line_upload_theme_2}),
    COLOR_TITLE_SPEED(new int[]{R.color.color_title_speed, R.color.white}),
    COLOR_ICON_DELETE(new int[]{R.color.color_icon_delete_theme_1, R.color.color_icon_delete_theme_2}),
    COLOR_UNITS_RESULT_BLOCK(new int[]{R.color.color_units_result_block, R.color.color_units_result_block}),
    COLOR_BOTTOM_NAVIGATION(new int[]{R.color.bottom_navigation_colors_theme_1, R.color.bottom_navigation_colors_theme_2}),
    /**
     * The arrays mix color, drawable and style ids, so a caller must pass getRes() to the lookup
     * that matches the kind of resource the constant holds.
     */
    STYLE_DIALOG(new int[]{R.style.StyleDialog_Theme_1, R.style.StyleDialog_Theme_2}),
    BG_RESULT_FORM(new int[]{R.color.bg_result_form, R.color.bg_result_form});

    /**
     * Every array has two entries, so supporting another theme number means adding an entry to
     * every constant, or getRes throws ArrayIndexOutOfBoundsException for that number.
     */
    private int [] mIdResource;

    ThemeEnum(int [] idResource) {
        this.mIdResource = idResource;
    }

    /**
     * The preference is read on every call, so results follow a theme change at once. With theme
     * 1, for example, COLOR_BG.getRes() gives R.drawable.bg_gradient_theme_2. A stored number
     * outside 0..1 throws ArrayIndexOutOfBoundsException.
     */
    public int getRes()
    {
        return mIdResource[SharedPreferencesFile.getCurrentNumberTheme()];
    }

    /**
     * Static, so one instance is shared by the whole process; it is null until initLiveDataTheme
     * runs.
     */
    private static MutableLiveData<Integer> mThemeLiveData;

    /**
     * Creates the LiveData only once; later calls keep the existing object and do not reload the
     * preference. setValue must be called on the main thread.
     */
    public static void initLiveDataTheme()
    {
        if(mThemeLiveData == null)
        {
            mThemeLiveData = new MutableLiveData<>();
            mThemeLiveData.setValue(SharedPreferencesFile.getCurrentNumberTheme());
        }
    }

    /**
     * Returns null if initLiveDataTheme has not run yet.
     */
    public static MutableLiveData<Integer> getLiveDataTheme()
    {
        return mThemeLiveData;
    }

    /**
     * The number is saved before observers are notified, so an observer that calls getRes in its
     * callback already gets resources for the new theme. Like initLiveDataTheme, this must run on
     * the main thread because it calls setValue.
     */
    public static void themeChanged(int numberTheme)
    {
        if(mThemeLiveData != null)
        {
            SharedPreferencesFile.setCurrentNumberTheme(numberTheme);
            mThemeLiveData.setValue(numberTheme);
        }
    }



}
