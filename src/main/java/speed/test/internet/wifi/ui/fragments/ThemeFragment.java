/*
 * Shows the theme picker and highlights the label of the active theme. initView and onChanged both
 * work out that label's id from the stored theme number. onChanged recolors the previous and the
 * new label whenever the theme LiveData emits, and the two theme buttons trigger that through
 * ThemeEnum.themeChanged. initView runs before the observer is registered, so the first emission
 * already has a valid previous id.
 */
package speed.test.internet.wifi.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import speed.test.internet.wifi.R;
import speed.test.internet.wifi.enums.ThemeEnum;
import speed.test.internet.wifi.utils.SharedPreferencesFile;

public class ThemeFragment extends BaseFragment {

    /**
     * Resource id of the active theme's label, looked up by name at runtime.
     */
    private int mIdCurrentViewTheme;
    private int mIdOldViewTheme;

    public static ThemeFragment newInstance() {
        return new ThemeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.theme_fragment, null);
        bindButterKnife();
        initView();
        // Observed for the view's lifetime, so updates stop once the view is destroyed and a new
        // view gets the current theme again.
        ThemeEnum.getLiveDataTheme().observe(getViewLifecycleOwner(), this);
        return mCurrentView;
    }

    @Override
    protected void initView() {
        // The stored number is zero-based while the label ids count from one; for example, number
        // 1 gives title_theme_2. getIdentifier returns 0 if no such id exists.
        mIdCurrentViewTheme = getResources().getIdentifier(
                "title_theme_" + (SharedPreferencesFile.getCurrentNumberTheme() + 1),"id", mListenerActivity.getPackageName());
        mIdOldViewTheme = mIdCurrentViewTheme;
    }

    @OnClick({R.id.btn_theme_1, R.id.btn_theme_2})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_theme_1:
                ThemeEnum.themeChanged(0);
                break;
            case R.id.btn_theme_2:
                ThemeEnum.themeChanged(1);
                break;
        }
    }

    @Override
    public void onChanged(@Nullable Integer aInteger) {
        // Reads the theme from SharedPreferencesFile rather than the emitted value. The old label
        // is turned white before the current one is colored, so choosing the already active theme
        // still leaves its label highlighted.
        mIdOldViewTheme = mIdCurrentViewTheme;
        mIdCurrentViewTheme = getResources().getIdentifier(
                "title_theme_" + (SharedPreferencesFile.getCurrentNumberTheme() + 1),"id",
                mListenerActivity.getPackageName());
        ((TextView) mCurrentView.findViewById(R.id.title_themes_fragment)).
                setTextColor(getResources().getColor(ThemeEnum.COLOR_WHITE.getRes()));
        ((TextView) mCurrentView.findViewById(mIdOldViewTheme)).
                setTextColor(getResources().getColor(ThemeEnum.COLOR_WHITE.getRes()));
        ((TextView) mCurrentView.findViewById(mIdCurrentViewTheme)).
                setTextColor(getResources().getColor(ThemeEnum.COLOR_CURRENT_THEME.getRes()));
    }
}
