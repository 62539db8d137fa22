/*
 * Splash screen that counts app launches and moves on after a delay. Each onCreateView increments
 * the stored launch count and reports it as an analytics event. It then posts a runnable that,
 * after 5000 ms, shows the rate dialog and switches to the speed test screen. onDestroy removes
 * the pending runnable so it cannot fire once the fragment is gone.
 */
package speed.test.internet.wifi.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.metrica.YandexMetrica;

import speed.test.internet.wifi.R;
import speed.test.internet.wifi.enums.FragmentEnum;
import speed.test.internet.wifi.enums.ThemeEnum;
import speed.test.internet.wifi.ui.dialogs.RateUsDialog;
import speed.test.internet.wifi.utils.SharedPreferencesFile;

public class LoadingScreenFragment extends BaseFragment {
    private Handler mSwitchFragmentHandler;
    private Runnable mSwitchFragmentRunnable;


    @NonNull
    public static LoadingScreenFragment newInstance() {
        return new LoadingScreenFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCurrentView = inflater.inflate(R.layout.splash_fragment, null);
        // A stored count of 4 becomes 5 here. After the delay RateUsDialog reads 5, and 5 % 5 is
        // 0, so the rate dialog appears unless the user already rated.
        int countStart = SharedPreferencesFile.getCountStart();
        countStart = countStart + 1;
        SharedPreferencesFile.setCountStart(countStart);
        // The count is read back from preferences, so the event carries the stored value, for
        // example "5".
        String countJson = "{\"count\":\"" + SharedPreferencesFile.getCountStart() + "\"}";
        YandexMetrica.reportEvent("EVENT_SPEED_TEST", "{\"EVENT_START\":" + countJson + "}");
        initView();

        ThemeEnum.getLiveDataTheme().observe(getViewLifecycleOwner(), this);

        return mCurrentView;
    }

    @Override
    public void initView() {
        // Created on the main thread that runs onCreateView, so the posted runnable runs there
        // too.
        mSwitchFragmentHandler = new Handler();

        mSwitchFragmentRunnable = () -> {
            // Clears anything else still queued on this handler before navigating away.
            mSwitchFragmentHandler.removeCallbacksAndMessages(null);
            mSwitchFragmentHandler.removeCallbacks(mSwitchFragmentRunnable, null);

            // With no attached MainActivity, neither the dialog nor the switch happens and the
            // splash stays up.
            if (mListenerActivity != null) {
                RateUsDialog.showSettingDialog(mListenerActivity);
                mListenerActivity.switchFragment(FragmentEnum.SPEED_TEST_FRAGMENT, null);
            }
        };
        mSwitchFragmentHandler.postDelayed(mSwitchFragmentRunnable, 5000);
    }

    @Override
    public void onDestroy() {
        // Null only if initView never ran.
        if (mSwitchFragmentHandler != null) {
            mSwitchFragmentHandler.removeCallbacksAndMessages(null);
            mSwitchFragmentHandler.removeCallbacks(mSwitchFragmentRunnable, null);
        }
        super.onDestroy();
    }

    @Override
    public void onChanged(@Nullable Integer o) {
        TextView titleFragmentSplash = mCurrentView.findViewById(R.id.title_splash);
        titleFragmentSplash.setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_SPLASH.getRes()));

        TextView descriptionSplash = mCurrentView.findViewById(R.id.description_splash);
        descriptionSplash.setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_SPLASH.getRes()));
    }
}
