/*
 * Shows the privacy policy text with a back icon that returns to the settings screen. Views are
 * bound in onCreateView before initView sets the activity title, and theme changes recolor the
 * text through onChanged.
 */
package speed.test.internet.wifi.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import speed.test.internet.wifi.R;
import speed.test.internet.wifi.enums.FragmentEnum;
import speed.test.internet.wifi.enums.ThemeEnum;

public class PrivacyPolicyFragment extends BaseFragment {
    @BindView(R.id.text_policy)
    TextView mTextPolicy;

    @NonNull
    public static PrivacyPolicyFragment newInstance() {
        return new PrivacyPolicyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.privacy_policy_fragment, null);
        bindButterKnife();
        initView();

        ThemeEnum.getLiveDataTheme().observe(getViewLifecycleOwner(), this);

        return mCurrentView;
    }

    /**
     * Requires an attached MainActivity, since mListenerActivity is used here without the null
     * check that initView makes.
     */
    @OnClick(R.id.icon_back)
    public void onClick(View view) {
        if (view.getId() == R.id.icon_back) {
            mListenerActivity.switchFragment(FragmentEnum.SETTING_FRAGMENT, null);
        }
    }

    @Override
    protected void initView() {
        if (mListenerActivity != null) {
            mListenerActivity.setTitle(getResources().getString(R.string.title_privacy_policy));
        }
    }

    @Override
    public void onChanged(@Nullable Integer o) {
        // The policy text is set to white for every theme, whatever value is passed in.
        mTextPolicy.setTextColor(getResources().getColor(android.R.color.white));
    }
}
