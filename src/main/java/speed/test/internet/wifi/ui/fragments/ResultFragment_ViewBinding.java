/*
 * Connects a ResultFragment to its inflated layout with ButterKnife. The constructor looks up the
 * five result TextViews, the styling groups and the next button, and stores them in the fragment's
 * fields; unbind undoes all of it. The value views are bound twice, once as single fields and
 * again inside mStyleColorTextValue, so both references point at the same view objects. Construct
 * this only after the layout exists, and call unbind only once.
 */
package speed.test.internet.wifi.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import speed.test.internet.wifi.R;

public class ResultFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in. unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private ResultFragment target;

    /**
     * Kept only so unbind can detach the click listener from btn_next.
     */
    private View view7f090052;

    @UiThread
    public ResultFragment_ViewBinding(final ResultFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing from source or the view is
        // not a TextView; the quoted string names the field in that error.
        target.mValueNetworkName = Utils.findRequiredViewAsType(source, R.id.value_network_name, "field 'mValueNetworkName'", TextView.class);
        target.mValueConnectionType = Utils.findRequiredViewAsType(source, R.id.value_connection_type, "field 'mValueConnectionType'", TextView.class);
        target.mValuePing = Utils.findRequiredViewAsType(source, R.id.value_ping, "field 'mValuePing'", TextView.class);
        target.mValueDownload = Utils.findRequiredViewAsType(source, R.id.value_download, "field 'mValueDownload'", TextView.class);
        target.mValueUpload = Utils.findRequiredViewAsType(source, R.id.value_upload, "field 'mValueUpload'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        view7f090052 = view;
        // The debouncing listener drops a repeat click that arrives before the previous click has
        // been handled, then forwards the click to the fragment's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // listFilteringNull builds a list without null entries. The required lookups throw instead
        // of returning null, so every listed view lands in the list, for example both lines here.
        target.mStyleColorLine = Utils.listFilteringNull(
                Utils.<View>findRequiredView(source, R.id.line_1, "field 'mStyleColorLine'"), 
                Utils.<View>findRequiredView(source, R.id.line_2, "field 'mStyleColorLine'"));
        target.mStyleColorTextValue = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.title_result_fragment, "field 'mStyleColorTextValue'", TextView.class), 
                Utils.<TextView>findRequiredViewAsType(source, R.id.value_network_name, "field 'mStyleColorTextValue'", TextView.class), 
                Utils.<TextView>findRequiredViewAsType(source, R.id.value_connection_type, "field 'mStyleColorTextValue'", TextView.class), 
                Utils.<TextView>findRequiredViewAsType(source, R.id.value_ping, "field 'mStyleColorTextValue'", TextView.class), 
                Utils.<TextView>findRequiredViewAsType(source, R.id.value_download, "field 'mStyleColorTextValue'", TextView.class), 
                Utils.<TextView>findRequiredViewAsType(source, R.id.value_upload, "field 'mStyleColorTextValue'", TextView.class));
        target.mStyleColorTextUnits = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.units_ping, "field 'mStyleColorTextUnits'", TextView.class), 
                Utils.<TextView>findRequiredViewAsType(source, R.id.units_download, "field 'mStyleColorTextUnits'", TextView.class), 
                Utils.<TextView>findRequiredViewAsType(source, R.id.units_upload, "field 'mStyleColorTextUnits'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        ResultFragment target = this.target;
        // Guards against a second unbind, which would otherwise work on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mValueNetworkName = null;
        target.mValueConnectionType = null;
        target.mValuePing = null;
        target.mValueDownload = null;
        target.mValueUpload = null;
        target.mStyleColorLine = null;
        target.mStyleColorTextValue = null;
        target.mStyleColorTextUnits = null;

        // Removing the listener stops btn_next from keeping the fragment reachable through the
        // anonymous listener after unbind.
        view7f090052.setOnClickListener(null);
        view7f090052 = null;
    }
}
