/*
 * Connects HistoryFragment's ad view and history list fields to views in its inflated layout, then
 * clears them again. The constructor looks both views up under source, and unbind nulls the fields
 * so that the fragment holds no views once its view is gone.
 */
package speed.test.internet.wifi.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import speed.test.internet.wifi.R;

/**
 * Binds HistoryFragment's ad view and history list. Both ids are required, so a layout lacking
 * either throws here.
 */
public class HistoryFragment_ViewBinding implements Unbinder {
    private HistoryFragment target;

    @UiThread
    public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
        this.target = target;

        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
        target.mListHistoryTest = Utils.findRequiredViewAsType(source, R.id.list_history_test, "field 'mListHistoryTest'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adView = null;
        target.mListHistoryTest = null;
    }
}
