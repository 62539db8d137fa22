/*
 * Names every screen of the app and turns a name into a newly created fragment shown in
 * R.id.content_frame. getFragment only builds the instance, while switchFragment builds it, gives
 * it the caller's argument bundle and swaps it into the container in one transaction. Every call
 * creates a fresh fragment, so screen state is not kept between switches unless the fragments keep
 * it themselves.
 */
package speed.test.internet.wifi.enums;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import speed.test.internet.wifi.R;
import speed.test.internet.wifi.ui.fragments.BaseFragment;
import speed.test.internet.wifi.ui.fragments.HistoryFragment;
import speed.test.internet.wifi.ui.fragments.LoadingScreenFragment;
import speed.test.internet.wifi.ui.fragments.PrivacyPolicyFragment;
import speed.test.internet.wifi.ui.fragments.ResultFragment;
import speed.test.internet.wifi.ui.fragments.SettingFragment;
import speed.test.internet.wifi.ui.fragments.SpeedTestFragment;
import speed.test.internet.wifi.ui.fragments.ThemeFragment;

public enum FragmentEnum {

    SPLASH_FRAGMENT,
    SPEED_TEST_FRAGMENT,
    SPEED_HISTORY_FRAGMENT,
    THEME_FRAGMENT,
    PRIVACY_POLICY_FRAGMENT,
    RESULT_FRAGMENT,
    SETTING_FRAGMENT;


    /**
     * Every constant has a case, so a non-null argument always gives a new fragment, while a null
     * argument makes the switch throw NullPointerException. A constant added without a matching
     * case would return null and make switchFragment fail on setArguments.
     */
    public static BaseFragment getFragment(FragmentEnum fragmentType)
    {
        BaseFragment fragmentContent = null;

        switch (fragmentType) {
            case SPLASH_FRAGMENT:
                fragmentContent = LoadingScreenFragment.newInstance();
                break;
            case SPEED_TEST_FRAGMENT:
                fragmentContent = SpeedTestFragment.newInstance();
                break;
            case SPEED_HISTORY_FRAGMENT:
                fragmentContent = HistoryFragment.newInstance();
                break;
            case THEME_FRAGMENT:
                fragmentContent = ThemeFragment.newInstance();
                break;
            case SETTING_FRAGMENT:
                fragmentContent = SettingFragment.newInstance();
                break;
            case PRIVACY_POLICY_FRAGMENT:
                fragmentContent = PrivacyPolicyFragment.newInstance();
                break;
            case RESULT_FRAGMENT:
                fragmentContent = ResultFragment.newInstance();
                break;
        }

        return fragmentContent;
    }

    public static BaseFragment switchFragment(FragmentManager manager, FragmentEnum fragmentType, Bundle bundle)
    {
        BaseFragment fragmentContent = getFragment(fragmentType);
        // Arguments must be attached before the fragment is added to a manager, which is why this
        // runs before the transaction begins.
        fragmentContent.setArguments(bundle);

        FragmentTransaction ft = manager.beginTransaction();
        // replace removes whatever fragment currently fills content_frame, and nothing is added to
        // the back stack, so the Back button does not return to the previous screen.
        ft.replace(R.id.content_frame,fragmentContent);
        // This commit does not throw when the activity has already saved its state, but in that
        // case the change can be lost if the activity is restored. The commit is asynchronous, so
        // the returned fragment may not be attached yet when this method returns.
        ft.commitAllowingStateLoss();

        return fragmentContent;
    }
}
