/*
 * Connects a SettingFragment to its layout with ButterKnife. The constructor stores the ad banner,
 * wires four buttons (privacy policy, feedback, notification and rate us) to the fragment's single
 * onClick, and collects six divider lines and seven labels into lists for theme coloring. All four
 * buttons share one handler, so the fragment must tell them apart by the clicked view's id. unbind
 * clears these fields and listeners and may run only once per binding.
 */
package speed.test.internet.wifi.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import speed.test.internet.wifi.R;

public class SettingFragment_ViewBinding implements Unbinder {
    private SettingFragment target;

    /**
     * These four fields hold the button views in constructor order (privacy policy, feedback,
     * notification, rate us), so unbind can remove their listeners.
     */
    private View view7f090054;
    private View view7f090051;
    private View view7f090053;
    private View view7f090055;

    @UiThread
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        // Fails with IllegalStateException if adView is absent or is not an AdView.
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);

        View view;
        // One local variable is reused for each button. The field assignment right after each
        // lookup is what keeps the reference for unbind.
        view = Utils.findRequiredView(source, R.id.btn_privacy_policy, "method 'onClick'");
        view7f090054 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onClick'");
        view7f090051 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_notification, "method 'onClick'");
        view7f090053 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_rate_us, "method 'onClick'");
        view7f090055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // All six lines are required, so the list always holds six views, in order line_1 to
        // line_6.
        target.mStyleColorLine = Utils.listFilteringNull(
                Utils.<View>findRequiredView(source, R.id.line_1, "field 'mStyleColorLine'"), 
                Utils.<View>findRequiredView(source, R.id.line_2, "field 'mStyleColorLine'"), 
                Utils.<View>findRequiredView(source, R.id.line_3, "field 'mStyleColorLine'"), 
                Utils.<View>findRequiredView(source, R.id.line_4, "field 'mStyleColorLine'"), 
                Utils.<View>findRequiredView(source, R.id.line_5, "field 'mStyleColorLine'"), 
                Utils.<View>findRequiredView(source, R.id.line_6, "field 'mStyleColorLine'"));
        // Labels keep layout order: setting title, units title, units value, push notification,
        // privacy policy, rate us, feedback. Code that iterates the list sees them in this order.
        target.mStyleColorText = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.title_setting_fragment, "field 'mStyleColorText'", TextView.class), 
                Utils.<TextView>findRequiredViewAsType(source, R.id.title_units, "field 'mStyleColorText'", TextView.class), 
                Utils.<TextView>findRequiredViewAsType(source, R.id.value_units, "field 'mStyleColorText'", TextView.class), 
                Utils.<TextView>findRequiredViewAsType(source, R.id.title_push_notification, "field 'mStyleColorText'", TextView.class), 
                Utils.<TextView>findRequiredViewAsType(source, R.id.title_privacy_policy, "field 'mStyleColorText'", TextView.class), 
                Utils.<TextView>findRequiredViewAsType(source, R.id.title_rate_us, "field 'mStyleColorText'", TextView.class), 
                Utils.<TextView>findRequiredViewAsType(source, R.id.title_feedback, "field 'mStyleColorText'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingFragment target = this.target;
        // A second unbind throws here, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.adView = null;
        target.mStyleColorLine = null;
        target.mStyleColorText = null;

        // Detaching each listener drops the reference from that button back to the fragment.
        view7f090054.setOnClickListener(null);
        view7f090054 = null;
        view7f090051.setOnClickListener(null);
        view7f090051 = null;
        view7f090053.setOnClickListener(null);
        view7f090053 = null;
        view7f090055.setOnClickListener(null);
        view7f090055 = null;
    }
}
