/*
 * Shows the list of past speed test results with a banner ad. onCreateView injects the DAO, binds
 * views and then calls initView. initView subscribes to all history rows on an IO thread and hands
 * each delivered list to showData on the main thread, which fills the RecyclerView. The
 * subscription lives until onDestroy disposes it, and theme changes recolor the header text and
 * icons through onChanged.
 */
package speed.test.internet.wifi.ui.fragments;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import speed.test.internet.wifi.R;
import speed.test.internet.wifi.SpeedTestApp;
import speed.test.internet.wifi.db.dao.HistoryDAO;
import speed.test.internet.wifi.db.entities.HistoryEntity;
import speed.test.internet.wifi.enums.ThemeEnum;
import speed.test.internet.wifi.ui.adapters.TestHistoryAdapter;
import speed.test.internet.wifi.utils.AdsUtils;

public class HistoryFragment extends BaseFragment {

    @BindView(R.id.adView)
    AdView adView;

    @BindView(R.id.list_history_test)
    RecyclerView mListHistoryTest;

    /**
     * Filled from SpeedTestApp's component in onCreateView; initView reads it, so injection has to
     * happen first.
     */
    @Inject
    HistoryDAO mHistoryDAO;

    /**
     * Last list delivered by the DAO; null until the first delivery arrives.
     */
    private List<HistoryEntity> mListTestHistory;
    private Disposable subscribe;

    @NonNull
    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.speed_history_fragment, null);
        // Must run before initView, which subscribes through mHistoryDAO.
        SpeedTestApp.getAppComponent().inject(this);
        bindButterKnife();
        initView();
        // Observing with the view's lifecycle owner stops theme callbacks once the view is
        // destroyed. A value already held by the LiveData is delivered when the view becomes
        // active, so colors also apply on first display.
        ThemeEnum.getLiveDataTheme().observe(getViewLifecycleOwner(), this);

        return mCurrentView;
    }

    @Override
    protected void initView() {
        if (mListenerActivity != null) {
            mListenerActivity.setTitle(getResources().getString(R.string.title_history));
        }

        // Errors are only printed; showData is then never called, and the list stays without an
        // adapter.
        subscribe = mHistoryDAO.getAllHistoryEntity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listTestHistory -> {
                    mListTestHistory = listTestHistory;
                    showData();
                }, Throwable::printStackTrace);

        AdsUtils.showBanner(adView);
    }

    private void showData() {
        // A null list leaves the RecyclerView untouched.
        if (mListTestHistory != null) {
            mListHistoryTest.setLayoutManager(new LinearLayoutManager(mListenerActivity));
            // getItemOffsets is not overridden, so rows keep the divider's spacing while no line
            // is drawn.
            mListHistoryTest.addItemDecoration(new DividerItemDecoration(mListenerActivity, DividerItemDecoration.VERTICAL){
                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    // don't draw the divider line
                }
            });
            mListHistoryTest.setAdapter(new TestHistoryAdapter(mListenerActivity, mListTestHistory));
        }
    }

    @Override
    public void onDestroy() {
        // Null when the fragment is destroyed before initView subscribed.
        if (subscribe != null) {
            subscribe.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onChanged(@Nullable Integer o) {
        // The Integer argument is ignored; every color comes from ThemeEnum's current resource
        // ids.
        TextView titleHistoryFragment = mCurrentView.findViewById(R.id.title_history_fragment);
        titleHistoryFragment.setTextColor(getResources().getColor(ThemeEnum.COLOR_WHITE.getRes()));

        ImageView iconDownload = mCurrentView.findViewById(R.id.icon_download);
        iconDownload.setColorFilter(getResources().getColor(ThemeEnum.COLOR_ICON_DOWNLOAD.getRes()));

        ImageView iconUpload = mCurrentView.findViewById(R.id.icon_upload);
        iconUpload.setColorFilter(getResources().getColor(ThemeEnum.COLOR_ICON_UPLOAD.getRes()));
    }
}
