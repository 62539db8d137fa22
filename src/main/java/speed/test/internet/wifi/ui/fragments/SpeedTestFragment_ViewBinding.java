/*
 * Binds four views of the SpeedTestFragment layout into the fragment's fields: the host name, the
 * network name, the connection type icon and the SpeedometerView. unbind sets them back to null.
 * No click handlers are wired, so unbind only has to clear fields.
 */
package speed.test.internet.wifi.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import speed.test.internet.wifi.R;
import speed.test.internet.wifi.ui.views.SpeedometerView;

public class SpeedTestFragment_ViewBinding implements Unbinder {
    private SpeedTestFragment target;

    @UiThread
    public SpeedTestFragment_ViewBinding(SpeedTestFragment target, View source) {
        this.target = target;

        // A missing id, or a view of the wrong class, fails here with IllegalStateException naming
        // the field.
        target.mHostName = Utils.findRequiredViewAsType(source, R.id.host_name, "field 'mHostName'", TextView.class);
        target.mCurrentNameNetwork = Utils.findRequiredViewAsType(source, R.id.name_current_network, "field 'mCurrentNameNetwork'", TextView.class);
        target.iconNetworkConnectionType = Utils.findRequiredViewAsType(source, R.id.network_connection_type, "field 'iconNetworkConnectionType'", ImageView.class);
        target.mSpeedometerView = Utils.findRequiredViewAsType(source, R.id.speed, "field 'mSpeedometerView'", SpeedometerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpeedTestFragment target = this.target;
        // A second unbind throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mHostName = null;
        target.mCurrentNameNetwork = null;
        target.iconNetworkConnectionType = null;
        target.mSpeedometerView = null;
    }
}
