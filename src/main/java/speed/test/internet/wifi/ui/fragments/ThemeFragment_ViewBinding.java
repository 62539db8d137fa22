/*
 * Wires the two theme buttons of a ThemeFragment to its OnClick method through debouncing
 * listeners, and removes them again in unbind. No views are stored on the fragment, so unbind only
 * clears the listeners and the target reference.
 */
package speed.test.internet.wifi.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import speed.test.internet.wifi.R;

public class ThemeFragment_ViewBinding implements Unbinder {
    private ThemeFragment target;

    /**
     * Saved button views, kept so unbind can detach their listeners.
     */
    private View view7f090056;
    private View view7f090057;

    @UiThread
    public ThemeFragment_ViewBinding(final ThemeFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_theme_1, "method 'OnClick'");
        view7f090056 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_theme_2, "method 'OnClick'");
        view7f090057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unlike the other bindings, this checks the field directly. A second call still throws,
        // because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f090056.setOnClickListener(null);
        view7f090056 = null;
        view7f090057.setOnClickListener(null);
        view7f090057 = null;
    }
}
