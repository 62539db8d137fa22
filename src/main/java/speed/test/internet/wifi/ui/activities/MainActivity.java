/*
 * Runs the single activity of the app. It wires the bottom navigation to the four main screens,
 * starts NetworkService and shows the splash on a fresh start. It also repaints its own
 * background, status bar and navigation bar from ThemeEnum whenever the theme LiveData emits.
 * Every screen change goes through switchFragment, which swaps the fragment and sets the
 * navigation bar's visibility together.
 */
package speed.test.internet.wifi.ui.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import speed.test.internet.wifi.R;
import speed.test.internet.wifi.enums.FragmentEnum;
import speed.test.internet.wifi.enums.ThemeEnum;
import speed.test.internet.wifi.services.NetworkService;

/**
 * Hosts every screen in content_frame, starting on the splash, and recolours itself whenever the
 * theme LiveData changes.
 */
public class MainActivity extends AppCompatActivity implements Observer<Integer> {

    private BottomNavigationView mBottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mBottomNavigation = findViewById(R.id.bottom_navigation);
        // Returning true marks the tapped item as selected; any other id returns false and leaves
        // the selection unchanged.
        mBottomNavigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_speed_test:
                    switchFragment(FragmentEnum.SPEED_TEST_FRAGMENT, null);
                    return true;
                case R.id.navigation_history:
                    switchFragment(FragmentEnum.SPEED_HISTORY_FRAGMENT, null);
                    return true;
                case R.id.navigation_theme:
                    switchFragment(FragmentEnum.THEME_FRAGMENT, null);
                    return true;
                case R.id.navigation_setting:
                    switchFragment(FragmentEnum.SETTING_FRAGMENT, null);
                    return true;
            }
            return false;
        });

        // LiveData delivers its current value to a newly active observer, so if the theme already
        // holds a value, onChanged paints the chrome once at start without a separate call.
        ThemeEnum.getLiveDataTheme().observe(this, this);
        // Runs on every onCreate, including after a rotation; a service that is already running
        // just receives onStartCommand again.
        startService(new Intent(this, NetworkService.class));

        // After a configuration change the FragmentManager restores the current fragment, so the
        // splash is shown only on a first launch.
        if (savedInstanceState == null) {
            switchFragment(FragmentEnum.SPLASH_FRAGMENT, null);
        }
    }

    /**
     * The bottom navigation is hidden on the splash and shown on every other screen.
     */
    public void switchFragment(FragmentEnum fragmentType, Bundle bundle) {
        FragmentEnum.switchFragment(getSupportFragmentManager(), fragmentType, bundle);
        isVisibleBottomNavigation(fragmentType == FragmentEnum.SPLASH_FRAGMENT ? View.GONE : View.VISIBLE);
    }

    public void isVisibleBottomNavigation(int visibility) {
        mBottomNavigation.setVisibility(visibility);
    }

    @Override
    public void onChanged(@Nullable Integer numberTheme) {
        // The numberTheme argument is not read; every colour is taken from ThemeEnum's getRes
        // instead.
        findViewById(R.id.main_layout).setBackgroundResource(ThemeEnum.COLOR_BG.getRes());
        getWindow().setStatusBarColor(getResources().getColor(ThemeEnum.COLOR_STATUS_BAR.getRes()));
        mBottomNavigation.setBackgroundColor(getResources().getColor(ThemeEnum.COLOR_BG_BOTTOM_NAVIGATION.getRes()));
        // One colour state list serves both icons and labels, so each item's icon and text follow
        // the same checked and unchecked colours.
        ColorStateList navigationColors = getResources().getColorStateList(ThemeEnum.COLOR_BOTTOM_NAVIGATION.getRes());
        mBottomNavigation.setItemIconTintList(navigationColors);
        mBottomNavigation.setItemTextColor(navigationColors);
    }
}
