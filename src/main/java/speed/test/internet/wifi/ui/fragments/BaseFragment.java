/*
 * Shared base for the app's screens. Each subclass inflates mCurrentView in onCreateView, calls
 * bindButterKnife and initView, and reacts to theme LiveData changes through onChanged. The
 * hosting MainActivity is captured on attach for titles and navigation, and view bindings are
 * released in onDestroy.
 */
package speed.test.internet.wifi.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import speed.test.internet.wifi.interfaces.IConstants;
import speed.test.internet.wifi.ui.activities.MainActivity;

public abstract class BaseFragment extends Fragment implements Observer<Integer>, IConstants {
    /**
     * Stays null when the host is not a MainActivity, so subclasses check it before use.
     */
    protected MainActivity mListenerActivity;
    protected View mCurrentView;
    protected Unbinder mUnbinder;

    protected abstract void initView();

    @Override
    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * mCurrentView must already be inflated, since the bound views are looked up inside it.
     */
    protected void bindButterKnife() {
        mUnbinder = ButterKnife.bind(this, mCurrentView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof MainActivity) {
            this.mListenerActivity = (MainActivity) context;
        }
    }

    @Override
    public void onDestroy() {
        // Null when bindButterKnife was never called, as in subclasses that bind no views.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //NOP
    }
}
