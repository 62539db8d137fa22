/*
 * Shows the settings screen. It inflates the layout, binds views through bindButterKnife, then
 * sets the title and loads the ad banner. Four button taps lead to the privacy policy screen, the
 * notification dialog, the store page or an email composer. The fragment observes the theme
 * LiveData with the view's lifecycle, and onChanged repaints the divider lines and texts from
 * ThemeEnum.
 */
package speed.test.internet.wifi.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;

import java.util.List;

import speed.test.internet.wifi.R;
import speed.test.internet.wifi.enums.FragmentEnum;
import speed.test.internet.wifi.enums.ThemeEnum;
import speed.test.internet.wifi.ui.dialogs.RateUsDialog;
import speed.test.internet.wifi.ui.dialogs.SettingNotificationDialog;
import speed.test.internet.wifi.utils.AdsUtils;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.adView)
    AdView adView;

    /**
     * Six divider views, all painted with the same line colour in onChanged.
     */
    @BindViews({R.id.line_1, R.id.line_2, R.id.line_3, R.id.line_4, R.id.line_5, R.id.line_6})
    List<View> mStyleColorLine;

    @BindViews({R.id.title_setting_fragment, R.id.title_units, R.id.value_units, R.id.title_push_notification, R.id.title_privacy_policy, R.id.title_rate_us, R.id.title_feedback})
    List<TextView> mStyleColorText;

    @NonNull
    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied; mCurrentView must be set before bindButterKnife, which must run before
        // initView, because initView reads adView.
        mCurrentView = inflater.inflate(R.layout.setting_fragment, null);
        bindButterKnife();
        initView();
        // Tied to getViewLifecycleOwner, so the observer is dropped when the view is destroyed; if
        // the theme already holds a value, it is delivered at once and paints the freshly bound
        // views.
        ThemeEnum.getLiveDataTheme().observe(getViewLifecycleOwner(), this);

        return mCurrentView;
    }

    @Override
    protected void initView() {
        // mListenerActivity may be null here, so the title is set only when it is present, while
        // the banner is loaded either way.
        if (mListenerActivity != null) {
            mListenerActivity.setTitle(getResources().getString(R.string.title_setting));
        }
        AdsUtils.showBanner(adView);
    }

    @OnClick({R.id.btn_privacy_policy, R.id.btn_notification, R.id.btn_rate_us, R.id.btn_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_privacy_policy:
                mListenerActivity.switchFragment(FragmentEnum.PRIVACY_POLICY_FRAGMENT, null);
                break;
            case R.id.btn_notification:
                SettingNotificationDialog.showSettingDialog(mListenerActivity);
                break;
            case R.id.btn_rate_us:
                RateUsDialog.openStorePage(mListenerActivity);
                break;
            case R.id.btn_feedback:
                // A mailto: URI with no address lets only email apps handle ACTION_SENDTO; the
                // subject line is set to the app name.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onChanged(@Nullable Integer o) {
        for (View view : mStyleColorLine) {
            view.setBackgroundResource(ThemeEnum.COLOR_LINE_SETTING_FRAGMENT.getRes());
        }

        for (TextView textView : mStyleColorText) {
            // The colour is resolved again for each text view, but all seven receive the same
            // value.
            textView.setTextColor(getResources().getColor(ThemeEnum.COLOR_TEXT_SETTING_FRAGMENT.getRes()));
        }
    }
}
