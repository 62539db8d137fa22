/*
 * Shows the outcome of one speed test: network name, connection type, ping, download and upload.
 * initView copies these strings from the fragment arguments into the bound text views, and the
 * Next button goes back to the speed test screen. onChanged applies the current theme colors to
 * value texts, units, divider lines, titles and icons. The argument keys come from IConstants
 * through BaseFragment.
 */
package speed.test.internet.wifi.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import java.util.List;

import speed.test.internet.wifi.R;
import speed.test.internet.wifi.enums.FragmentEnum;
import speed.test.internet.wifi.enums.ThemeEnum;

public class ResultFragment extends BaseFragment {
    @BindView(R.id.value_network_name)
    TextView mValueNetworkName;

    @BindView(R.id.value_connection_type)
    TextView mValueConnectionType;

    @BindView(R.id.value_ping)
    TextView mValuePing;

    @BindView(R.id.value_download)
    TextView mValueDownload;

    @BindView(R.id.value_upload)
    TextView mValueUpload;

    /**
     * The screen title is grouped with the five values, so all six take the value text color.
     */
    @BindViews({R.id.title_result_fragment, R.id.value_network_name, R.id.value_connection_type, R.id.value_ping, R.id.value_download, R.id.value_upload})
    List<TextView> mStyleColorTextValue;

    @BindViews({R.id.units_ping, R.id.units_download, R.id.units_upload})
    List<TextView> mStyleColorTextUnits;

    @BindViews({R.id.line_1, R.id.line_2})
    List<View> mStyleColorLine;

    public static ResultFragment newInstance() {
        return new ResultFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.result_fragment, null);
        bindButterKnife();
        initView();
        ThemeEnum.getLiveDataTheme().observe(getViewLifecycleOwner(), this);

        return mCurrentView;
    }

    @Override
    protected void initView() {
        // Without arguments, every field keeps the text from the layout.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String stringValue;

            // Each key is optional, and a missing one leaves its view unchanged; a network name
            // stored as null falls back to an empty string.
            if (bundle.containsKey(KEY_NETWORK_NAME)) {
                stringValue = bundle.getString(KEY_NETWORK_NAME, "");
                mValueNetworkName.setText(stringValue);
            }

            if (bundle.containsKey(KEY_CONNECTION_TYPE)) {
                // getString without a default returns null for a null value, and setText then
                // shows empty text.
                stringValue = bundle.getString(KEY_CONNECTION_TYPE);
                mValueConnectionType.setText(stringValue);
            }

            if (bundle.containsKey(KEY_PING_VALUE)) {
                stringValue = bundle.getString(KEY_PING_VALUE);
                mValuePing.setText(stringValue);
            }

            if (bundle.containsKey(KEY_DOWNLOAD_VALUE)) {
                stringValue = bundle.getString(KEY_DOWNLOAD_VALUE);
                mValueDownload.setText(stringValue);
            }

            if (bundle.containsKey(KEY_UPLOAD_VALUE)) {
                stringValue = bundle.getString(KEY_UPLOAD_VALUE);
                mValueUpload.setText(stringValue);
            }
        }
    }

    @OnClick(R.id.btn_next)
    public void onClick(View view) {
        // Requires an attached MainActivity, since mListenerActivity is used without a null check.
        if (view.getId() == R.id.btn_next) {
            mListenerActivity.switchFragment(FragmentEnum.SPEED_TEST_FRAGMENT, null);
        }
    }

    @Override
    public void onChanged(@Nullable Integer o) {

        // The argument is ignored; each group is recolored from ThemeEnum's current entries. Lines
        // use setBackgroundResource, so their entry is passed as a resource id rather than
        // resolved to a color.
        for (View view: mStyleColorLine) {
            view.setBackgroundResource(ThemeEnum.COLOR_LINE_RESULT_FRAGMENT.getRes());
        }

        for (TextView textView: mStyleColorTextValue) {
            textView.setTextColor(getResources().getColor(ThemeEnum.COLOR_TEXT_VALUE_RESULT_FRAGMENT.getRes()));
        }

        for (TextView textView: mStyleColorTextUnits) {
            textView.setTextColor(getResources().getColor(ThemeEnum.COLOR_UNITS_RESULT_FRAGMENT.getRes()));
        }

        // Title labels that have no bound list are looked up by id on each theme change.
        TextView title_network_name = mCurrentView.findViewById(R.id.title_network_name);
        title_network_name.setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_RESULT_FRAGMENT.getRes()));
        TextView title_connection_type = mCurrentView.findViewById(R.id.title_connection_type);
        title_connection_type.setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_RESULT_FRAGMENT.getRes()));

        // Each metric pairs an icon tint with a title color, each taken from its own theme entry.
        ImageView iconPing = mCurrentView.findViewById(R.id.icon_ping);
        iconPing.setColorFilter(getResources().getColor(ThemeEnum.COLOR_ICON_PING.getRes()));
        TextView titlePing = mCurrentView.findViewById(R.id.title_ping);
        titlePing.setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_PING_RESULT_FRAGMENT.getRes()));

        ImageView iconDownload = mCurrentView.findViewById(R.id.icon_download);
        iconDownload.setColorFilter(getResources().getColor(ThemeEnum.COLOR_ICON_DOWNLOAD.getRes()));
        TextView titleDownload = mCurrentView.findViewById(R.id.title_download);
        titleDownload.setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_DOWNLOAD.getRes()));

        ImageView iconUpload = mCurrentView.findViewById(R.id.icon_upload);
        iconUpload.setColorFilter(getResources().getColor(ThemeEnum.COLOR_ICON_UPLOAD.getRes()));
        TextView titleUpload = mCurrentView.findViewById(R.id.title_upload);
        titleUpload.setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_UPLOAD.getRes()));
    }

}
