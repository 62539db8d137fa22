/*
 * Runs an internet speed test screen: it shows the current connection, picks the nearest test
 * server from a background host lookup, then runs ping, download and upload stages one after
 * another on a worker thread. The worker only reads test objects and posts readings to the UI
 * thread, where the speedometer, the two result numbers and two line charts are updated. The
 * host-lookup field is shared: initView and onResume start a lookup, the worker polls it and
 * clears it on timeout so the next resume or tap starts a fresh one. After the loop the worker
 * waits for its queued UI blocks, saves a history row and opens the result screen with the
 * displayed values.
 */
package speed.test.internet.wifi.ui.fragments;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;

import org.achartengine.ChartFactory;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import speed.test.internet.wifi.R;
import speed.test.internet.wifi.SpeedTestApp;
import speed.test.internet.wifi.db.dao.HistoryDAO;
import speed.test.internet.wifi.db.entities.HistoryEntity;
import speed.test.internet.wifi.enums.FragmentEnum;
import speed.test.internet.wifi.enums.ThemeEnum;
import speed.test.internet.wifi.enums.TypeInternetConnectionEnum;
import speed.test.internet.wifi.ui.views.SpeedometerView;
import speed.test.internet.wifi.utils.AdsUtils;
import speed.test.internet.wifi.utils.GetSpeedTestHostsHandler;
import speed.test.internet.wifi.utils.HttpDownloadTest;
import speed.test.internet.wifi.utils.HttpUploadTest;
import speed.test.internet.wifi.utils.InternetUtils;
import speed.test.internet.wifi.utils.PingTest;

/**
 * Besides the LiveData theme observer, the fragment receives TypeInternetConnectionEnum events
 * through the EventBus onEvent method while registered, which is from initView until onDestroy.
 */
public class SpeedTestFragment extends BaseFragment {

    /**
     * These views are filled by bindButterKnife in onCreateView, so they are null before that call
     * and only usable afterwards.
     */
    @BindView(R.id.name_current_network)
    TextView mCurrentNameNetwork;
    @BindView(R.id.network_connection_type)
    ImageView iconNetworkConnectionType;
    @BindView(R.id.speed)
    SpeedometerView mSpeedometerView;
    @BindView(R.id.host_name)
    TextView mHostName;
    /**
     * Registered in initView and unregistered in onDestroy; between those calls posted
     * connection-type events reach onEvent.
     */
    private EventBus mEventBus = EventBus.getDefault();
    /**
     * Null means no lookup is held; the worker sets it to null after giving up, which lets
     * onResume or the next tap create and start a new one.
     */
    GetSpeedTestHostsHandler mGetSpeedTestHostsHandler = null;
    /**
     * Injected in onCreateView before the click listener exists, so it is set by the time the
     * worker inserts a history row.
     */
    @Inject
    HistoryDAO mHistoryDAO;
    /**
     * Pattern "#.#" keeps at most one decimal, e.g. 23.456 becomes "23.5" and 10.0 becomes "10".
     * The worker's UI blocks skip the number update while this is still null.
     */
    DecimalFormat mDecimalFormat;

    @NonNull
    public static SpeedTestFragment newInstance() {
        return new SpeedTestFragment();
    }

    /**
     * The order matters: injection and ButterKnife binding must run before initView, which uses
     * the bound speedometer and starts the host lookup, and the theme observer is attached last so
     * onChanged finds bound views.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.speed_test_fragment, null);
        SpeedTestApp.getAppComponent().inject(this);
        bindButterKnife();
        setHasOptionsMenu(true);
        initView();
        // The fragment observes for its view's lifetime, so onChanged re-applies the theme colors
        // whenever the theme value changes.
        ThemeEnum.getLiveDataTheme().observe(getViewLifecycleOwner(), this);
        return mCurrentView;
    }

    /**
     * Refreshes the network label and icon by feeding the current connection type into onEvent,
     * and starts a host lookup only if none is held, so the one started by initView is reused on
     * the first resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        onEvent(InternetUtils.getTypeInternetConnection(mListenerActivity));
        if (mGetSpeedTestHostsHandler == null) {
            mGetSpeedTestHostsHandler = new GetSpeedTestHostsHandler();
            mGetSpeedTestHostsHandler.start();
        }
    }

    /**
     * Called directly by onResume and by EventBus when a connection type is posted. The null check
     * skips all work until the views are bound. The label text comes from a fresh connection
     * query, while the icon follows the passed value.
     */
    public void onEvent(TypeInternetConnectionEnum typeInternetConnectionEnum) {
        if (iconNetworkConnectionType != null) {
            mCurrentNameNetwork.setText(InternetUtils.getTypeInternetConnection(getContext()) == TypeInternetConnectionEnum.MOBILE ? "MOBILE INTERNET" : InternetUtils.getNameCurrentWiFi(getContext()));
            switch (typeInternetConnectionEnum) {
                case MOBILE:
                    iconNetworkConnectionType.setImageDrawable(getResources().getDrawable(R.drawable.ic_network));
                    iconNetworkConnectionType.setVisibility(View.VISIBLE);
                    break;
                case WIFI:
                    iconNetworkConnectionType.setImageDrawable(getResources().getDrawable(R.drawable.ic_wifi));
                    iconNetworkConnectionType.setVisibility(View.VISIBLE);
                    break;
                // INVISIBLE keeps the icon's layout space, and the label set above is cleared so
                // no stale network name stays on screen.
                case NOT_CONNECTION:
                    iconNetworkConnectionType.setVisibility(View.INVISIBLE);
                    mCurrentNameNetwork.setText("");
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown so no further events are delivered to this
        // fragment once it is being destroyed.
        mEventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Checks that the fragment is attached and online, hides the bottom navigation, makes sure a
     * host lookup exists, then hands the whole test to a new worker thread; the caller returns at
     * once while the worker drives the UI through runOnUiThread.
     */
    private void clickStartButton() {
        if (mListenerActivity == null) {
            Toast.makeText(mListenerActivity, getString(R.string.toast_not_internet), Toast.LENGTH_LONG).show();
            mHostName.setVisibility(View.INVISIBLE);
            return;
        }

        // getString needs an attached fragment, so the attachment check comes before any toast
        // text is read.
        if (!isAdded() || !InternetUtils.isInternetEnable(mListenerActivity)) {
            Toast.makeText(mListenerActivity, getString(R.string.toast_not_internet), Toast.LENGTH_LONG).show();
            mHostName.setVisibility(View.INVISIBLE);
            return;
        }

        // The bottom navigation stays hidden until the test ends or the server search gives up.
        mListenerActivity.isVisibleBottomNavigation(View.INVISIBLE);

        // The field is null here when an earlier run timed out waiting for hosts, so a new lookup
        // is started before the worker polls it.
        if (mGetSpeedTestHostsHandler == null) {
            mGetSpeedTestHostsHandler = new GetSpeedTestHostsHandler();
            mGetSpeedTestHostsHandler.start();
        }

        new Thread(new Runnable() {
            // Short alias for the outer fragment, used by every posted UI block and by the polling
            // loop.
            final SpeedTestFragment fragment = SpeedTestFragment.this;
            // Kept as fields of the Runnable rather than locals because the UI lambdas assign them
            // and Java lambdas cannot assign captured locals. They are written only inside posted
            // UI blocks and read after the barrier below; download starts at 0 by default, so a
            // stage that never reports leaves 0 in the history row.
            float ping = 0;
            float download;
            float upload = 0;
            // These lookups run when the Runnable is built inside clickStartButton, on the calling
            // thread, not on the worker.
            TextView downloadTextView = fragment.mCurrentView.findViewById(R.id.download_current_value);
            TextView uploadTextView = fragment.mCurrentView.findViewById(R.id.upload_current_value);

            @Override
            public void run() {
                // Any exception thrown in the test sequence lands in the catch below, after which
                // the history row is still saved with whatever values were shown.
                try {
                    // First posted block: shows the best-server title and puts the speedometer
                    // into its search stage with the checking animation.
                    fragment.mListenerActivity.runOnUiThread(() -> {
                        if (!fragment.isAdded() || fragment.mListenerActivity == null) {
                            return;
                        }
                        fragment.mHostName.setText(fragment.getString(R.string.title_best_server));
                        fragment.mSpeedometerView.setStagePerformanceSpeed(SpeedometerView.StagePerformanceSpeed.SEARCH_SERVER);
                        fragment.mSpeedometerView.animationCheckSpeedometer();
                    });
                    // Polls every 100 ms and counts down from 600, so the worker waits roughly 60
                    // seconds for the host lookup before giving up.
                    int timeCount = 600;
                    while (!fragment.mGetSpeedTestHostsHandler.isFinished()) {
                        timeCount--;
                        try {
                            Thread.sleep(100);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        // On timeout the UI is returned to the start stage and the navigation
                        // shown again; the return below leaves run entirely, so no history row is
                        // saved and no result screen opens.
                        if (timeCount <= 0) {
                            fragment.mListenerActivity.runOnUiThread(() -> {
                                try {
                                    if (!fragment.isAdded() || fragment.mListenerActivity == null) {
                                        return;
                                    }
                                    Toast.makeText(fragment.mListenerActivity.getApplicationContext(), fragment.getString(R.string.toast_not_internet), Toast.LENGTH_LONG).show();
                                    fragment.mSpeedometerView.setStagePerformanceSpeed(SpeedometerView.StagePerformanceSpeed.START);
                                    fragment.mHostName.setVisibility(View.INVISIBLE);
                                    fragment.mListenerActivity.isVisibleBottomNavigation(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                            // Clearing the field lets onResume or the next tap start a fresh
                            // lookup instead of polling a finished or stuck one.
                            fragment.mGetSpeedTestHostsHandler = null;
                            return;
                        }
                    }
                    // Both maps share the same integer keys: mapKey holds the server URL used for
                    // upload, mapValue the details list whose entries 0 and 1 are parsed as
                    // latitude and longitude, entries 3 and 5 fill the hosted-by text and entry 6
                    // gives the ping address.
                    HashMap<Integer, String> mapKey = fragment.mGetSpeedTestHostsHandler
                            .getMapKey();
                    HashMap<Integer, List<String>> mapValue = fragment.mGetSpeedTestHostsHandler
                            .getMapValue();
                    double selfLat = fragment.mGetSpeedTestHostsHandler.getSelfLat();
                    double selfLon = fragment.mGetSpeedTestHostsHandler.getSelfLon();
                    // Linear scan for the smallest distance: a server replaces the current best
                    // only when strictly closer, so ties keep the first one met in key-set order.
                    // If no server is closer than the starting bound, bestServer stays 0 and
                    // minDistance 0. Example: servers at 1200 m and 800 m leave the 800 m server
                    // chosen with minDistance 800.
                    double minDistance = 0.0;
                    double distanceBound = 1.9349458E7;
                    int bestServer = 0;
                    // pick the server closest to the own location
                    for (int index : mapKey.keySet()) {
                        Location selfLocation = new Location("Source");
                        selfLocation.setLatitude(selfLat);
                        selfLocation.setLongitude(selfLon);
                        List<String> serverInfo = mapValue.get(index);
                        Location serverLocation = new Location("Dest");
                        // A non-numeric coordinate makes parseDouble throw NumberFormatException,
                        // which ends the sequence in the outer catch.
                        serverLocation.setLatitude(Double.parseDouble(serverInfo.get(0)));
                        serverLocation.setLongitude(Double.parseDouble(serverInfo.get(1)));
                        // Location.distanceTo returns meters, which the hosted-by text later
                        // divides by 1000.
                        double distance = selfLocation.distanceTo(serverLocation);
                        if (distanceBound > distance) {
                            minDistance = distance;
                            distanceBound = distance;
                            bestServer = index;
                        }
                    }
                    double dist = minDistance;
                    String bestServerSelect = mapKey.get(bestServer);
                    List<String> information = mapValue.get(bestServer);
                    fragment.mListenerActivity.runOnUiThread(() -> {
                        try {
                            // Skips the text when the fragment is detached or the details lack
                            // entries 3 or 5, so String.format never receives missing values.
                            if (!(fragment.isAdded() && (fragment.mListenerActivity != null) && (information != null) && (information.get(3) != null) && (information.get(5) != null))) {
                                return;
                            }
                            // The distance is shown in kilometers with one decimal, e.g. 15432 m
                            // becomes "15.4".
                            fragment.mHostName.setText(String.format(fragment.getResources().getString(R.string.title_hosted_by), information.get(5), information.get(3), new DecimalFormat("#.#").format(dist / 1000.0)));
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    });
                    // Renderers are built once on the worker and reused for every chart redrawn
                    // during the test. Grid, axes and margins are set transparent, labels are
                    // turned off and zoom and pan disabled, so only the colored line is drawn.
                    LinearLayout downloadLayout = fragment.mCurrentView.findViewById(R.id.chartDownload);
                    XYSeriesRenderer downloadRenderer = new XYSeriesRenderer() ;
                    // Type.NONE draws no fill under the download line, while the upload renderer
                    // below uses BOUNDS_ALL with a transparent fill color.
                    XYSeriesRenderer.FillOutsideLine fillOutsideLineDL = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.NONE);
                    fillOutsideLineDL.setColor(Color.parseColor("#00FFFFFF"));
                    downloadRenderer.addFillOutsideLine(fillOutsideLineDL);
                    downloadRenderer.setDisplayChartValues(false);
                    downloadRenderer.setColor(Color.parseColor("#60F6B7"));
                    downloadRenderer.setShowLegendItem(false);
                    downloadRenderer.setLineWidth(6.0f);

                    XYMultipleSeriesRenderer mDLRenderer = new XYMultipleSeriesRenderer();
                    mDLRenderer.setXLabels(0);
                    mDLRenderer.setYLabels(0);
                    mDLRenderer.setZoomEnabled(false);
                    mDLRenderer.setPanEnabled(false, false);
                    mDLRenderer.setZoomButtonsVisible(false);
                    mDLRenderer.setGridColor(Color.parseColor("#00FFFFFF"));
                    mDLRenderer.setGridColor(Color.parseColor("#00FFFFFF"));
                    mDLRenderer.setXAxisColor(Color.parseColor("#00FFFFFF"));
                    mDLRenderer.setYAxisColor(Color.parseColor("#00FFFFFF"));
                    mDLRenderer.setMarginsColor(Color.argb(0, 255, 255, 255));
                    mDLRenderer.addSeriesRenderer(downloadRenderer);

                    LinearLayout uploadLayout = fragment.mCurrentView.findViewById(R.id.chartUpload);
                    XYSeriesRenderer uploadRenderer = new XYSeriesRenderer() ;
                    XYSeriesRenderer.FillOutsideLine fillOutsideLineUL = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
                    fillOutsideLineUL.setColor(Color.parseColor("#00FFFFFF"));
                    uploadRenderer.addFillOutsideLine(fillOutsideLineUL);
                    uploadRenderer.setDisplayChartValues(false);
                    uploadRenderer.setColor(Color.parseColor("#5FE6FF"));
                    uploadRenderer.setAnnotationsColor(Color.parseColor("#00FFFFFF"));
                    uploadRenderer.setShowLegendItem(false);
                    uploadRenderer.setLineWidth(6.0f);

                    XYMultipleSeriesRenderer mULRenderer = new XYMultipleSeriesRenderer();
                    mULRenderer.setXLabels(0);
                    mULRenderer.setYLabels(0);
                    mULRenderer.setZoomEnabled(false);
                    mULRenderer.setPanEnabled(false, false);
                    mULRenderer.setZoomButtonsVisible(false);
                    mULRenderer.setGridColor(Color.parseColor("#00FFFFFF"));
                    mULRenderer.setXAxisColor(Color.parseColor("#00FFFFFF"));
                    mULRenderer.setYAxisColor(Color.parseColor("#00FFFFFF"));
                    mULRenderer.setMarginsColor(Color.argb(0, 255, 255, 255));
                    mULRenderer.addSeriesRenderer(uploadRenderer);

                    try {
                        // Keeps the hosted-by text and search animation on screen for three
                        // seconds before the ping stage begins.
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Resets the two result numbers and removes charts left from a previous run
                    // before the ping stage starts.
                    fragment.mListenerActivity.runOnUiThread(() -> {
                        try {
                            if (!fragment.isAdded() || fragment.mListenerActivity == null) {
                                return;
                            }
                            fragment.mSpeedometerView.setStagePerformanceSpeed(SpeedometerView.StagePerformanceSpeed.CHECK_PING);
                            downloadTextView.setText("0");
                            downloadLayout.removeAllViews();
                            uploadTextView.setText("0");
                            uploadLayout.removeAllViews();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    List<Double> pingRateList = new ArrayList<>();
                    // The download and upload lists are synchronized because the worker appends
                    // while UI blocks copy them; copying a synchronized list takes its lock, so
                    // each copy is consistent.
                    List<Double> downloadRateList = Collections.synchronizedList(new ArrayList<>());
                    List<Double> uploadRateList = Collections.synchronizedList(new ArrayList<>());
                    // Stage flags: each stage is started once, and a later stage starts only on
                    // the pass after the earlier one was seen finished.
                    Boolean pingTestStarted = false;
                    Boolean pingTestFinished = false;
                    Boolean downloadTestStarted = false;
                    Boolean downloadTestFinished = false;
                    Boolean uploadTestStarted = false;
                    Boolean uploadTestFinished = false;

                    // The ping address is details entry 6 with ":8080" removed.
                    String address = information.get(6).replace(":8080", "");
                    String hostUpload = bestServerSelect;
                    String hostDownload = bestServerSelect.replace(bestServerSelect.split("/")[bestServerSelect.split("/").length - 1], "");
                    PingTest pingTest = new PingTest(address, 6);
                    HttpDownloadTest downloadTest = new HttpDownloadTest(hostDownload);
                    HttpUploadTest uploadTest = new HttpUploadTest(hostUpload);

                    // Each pass starts any due stage, posts the current readings, stops on lost
                    // connection or completion, then updates the finished flags and sleeps; the
                    // order means a finished stage is first noticed at the end of one pass and
                    // acted on in the next.
                    while (true) {
                        if (!pingTestStarted) {
                            pingTest.start();
                            pingTestStarted = true;
                        }
                        if (pingTestFinished && !downloadTestStarted) {
                            downloadTest.start();
                            downloadTestStarted = true;
                        }
                        if (downloadTestFinished && !uploadTestStarted) {
                            uploadTest.start();
                            uploadTestStarted = true;
                        }
                        // After ping finishes every pass reposts the average RTT; during ping it
                        // samples the instant RTT. A reading of 0 is shown and saved as 10, e.g.
                        // an average of 0 becomes a ping of 10.
                        if (pingTestFinished) {
                            fragment.mListenerActivity.runOnUiThread(() -> {
                                try {
                                    if (!fragment.isAdded() || fragment.mListenerActivity == null) {
                                        return;
                                    }
                                    ping = pingTest.getAvgRtt();
                                    ping = ping == 0 ? 10 : ping;
                                    fragment.mSpeedometerView.setCurrentValuePing(ping);
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            });
                        } else {
                            pingRateList.add((double) pingTest.getInstantRtt());
                            fragment.mListenerActivity.runOnUiThread(() -> {
                                try {
                                    if (!fragment.isAdded() || fragment.mListenerActivity == null) {
                                        return;
                                    }
                                    ping = pingTest.getInstantRtt();
                                    ping = ping == 0 ? 10 : ping;
                                    fragment.mSpeedometerView.setCurrentValuePing(ping);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        }
                        // Download readings are only posted once ping has finished. While download
                        // runs, each pass shows the instant rate and redraws the chart; after it
                        // finishes, each pass reposts the final rate, and a final rate of 0 leaves
                        // the last instant value on screen.
                        if (pingTestFinished) {
                            if (downloadTestFinished) {
                                if (downloadTest.getFinalDownloadRate() != 0) {
                                    fragment.mListenerActivity.runOnUiThread(() -> {
                                        try {
                                            if (!fragment.isAdded() || (fragment.mListenerActivity == null)) {
                                                return;
                                            }
                                            fragment.mSpeedometerView.setStagePerformanceSpeed(SpeedometerView.StagePerformanceSpeed.CHECK_DOWNLOAD_UPLOAD);
                                            download = downloadTest.getFinalDownloadRate();
                                            Log.d("@@@!!", download + "");
                                            if (fragment.mDecimalFormat == null) {
                                                return;
                                            }
                                            downloadTextView.setText(fragment.mDecimalFormat.format(download));
                                            fragment.mSpeedometerView.setAnimatedValue(download);
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }
                                    });
                                }
                            } else {
                                // The sample is appended on the worker before the two UI blocks
                                // are posted, so the chart drawn next includes it.
                                downloadRateList.add((double) downloadTest.getInstantDownloadRate());
                                fragment.mListenerActivity.runOnUiThread(() -> {
                                    try {
                                        if (!fragment.isAdded() || fragment.mListenerActivity == null) {
                                            return;
                                        }
                                        download = downloadTest.getInstantDownloadRate();
                                        fragment.mSpeedometerView.setStagePerformanceSpeed(SpeedometerView.StagePerformanceSpeed.CHECK_DOWNLOAD_UPLOAD);
                                        if (fragment.mDecimalFormat == null) {
                                            return;
                                        }
                                        Log.d("@@@", download + "");
                                        downloadTextView.setText(fragment.mDecimalFormat.format(download));
                                        fragment.mSpeedometerView.setAnimatedValue(download);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                                // Builds a new series from a snapshot of all samples so far, with
                                // x as the sample index, and inserts a fresh chart view at the top
                                // of the layout.
                                fragment.mListenerActivity.runOnUiThread(() -> {
                                    try {
                                        if (!fragment.isAdded() || fragment.mListenerActivity == null) {
                                            return;
                                        }
                                        XYSeries downloadSeries = new XYSeries("");
                                        downloadSeries.setTitle("");
                                        int count = 0;
                                        // Iterating a copy lets the worker keep appending without
                                        // disturbing this loop.
                                        for (double rate : new ArrayList<>(downloadRateList)) {
                                            downloadSeries.add(count, rate);
                                            count++;
                                        }
                                        XYMultipleSeriesDataset datasetDL = new XYMultipleSeriesDataset();
                                        datasetDL.addSeries(downloadSeries);
                                        View chartViewDL = ChartFactory.getLineChartView(
                                                fragment.mListenerActivity.getBaseContext(), datasetDL,
                                                mDLRenderer);
                                        downloadLayout.addView(chartViewDL, 0);
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }
                                });
                            }
                        }
                        // Upload follows the same pattern as download, gated on download having
                        // finished.
                        if (downloadTestFinished) {
                            if (uploadTestFinished) {
                                if (uploadTest.getFinalUploadRate() != 0) {
                                    fragment.mListenerActivity.runOnUiThread(() -> {
                                        try {
                                            if (!fragment.isAdded() || fragment.mListenerActivity == null) {
                                                return;
                                            }
                                            upload = uploadTest.getFinalUploadRate();
                                            if (fragment.mDecimalFormat == null) {
                                                return;
                                            }
                                            uploadTextView.setText(fragment.mDecimalFormat.format(upload));
                                            fragment.mSpeedometerView.setAnimatedValue(upload);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    });
                                }
                            } else {
                                uploadRateList.add((double) uploadTest.getInstantUploadRate());
                                fragment.mListenerActivity.runOnUiThread(() -> {
                                    try {
                                        if (!fragment.isAdded() || fragment.mListenerActivity == null) {
                                            return;
                                        }
                                        upload = uploadTest.getInstantUploadRate();
                                        if (fragment.mDecimalFormat == null) {
                                            return;
                                        }
                                        uploadTextView.setText(fragment.mDecimalFormat.format(upload));
                                        fragment.mSpeedometerView.setAnimatedValue(upload);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                                fragment.mListenerActivity.runOnUiThread(() -> {
                                    try {
                                        if (!fragment.isAdded() || fragment.mListenerActivity == null) {
                                            return;
                                        }
                                        XYSeries uploadSeries = new XYSeries("");
                                        uploadSeries.setTitle("");
                                        int count = 0;
                                        for (double rate : new ArrayList<>(uploadRateList)) {
                                            // The first upload point is forced to 0 so the line
                                            // starts from zero, e.g. samples 3.2, 5.1, 6.0 plot as
                                            // (0,0), (1,5.1), (2,6.0).
                                            if (count == 0) rate = 0;
                                            uploadSeries.add(count, rate);
                                            count++;
                                        }
                                        XYMultipleSeriesDataset datasetUL = new XYMultipleSeriesDataset();
                                        datasetUL.addSeries(uploadSeries);
                                        View chartViewUL = ChartFactory.getLineChartView(
                                                fragment.mListenerActivity.getBaseContext(), datasetUL,
                                                mULRenderer);
                                        uploadLayout.addView(chartViewUL, 0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            }
                        }
                        // Checked on every pass: losing the connection tells the user and leaves
                        // the loop, after which the values shown so far are still saved.
                        if (!InternetUtils.isInternetEnable(fragment.mListenerActivity)) {
                            fragment.mListenerActivity.runOnUiThread(() -> {
                                if (!fragment.isAdded() || fragment.mListenerActivity == null) {
                                    return;
                                }
                                Toast.makeText(fragment.mListenerActivity, fragment.getString(R.string.title_internet_connection), Toast.LENGTH_LONG).show();
                                fragment.mHostName.setVisibility(View.INVISIBLE);
                            });
                            break;
                        }
                        // The flags come from earlier passes, so the loop ends on the pass after
                        // upload finishes, once that pass has shown the final upload rate.
                        if (pingTestFinished && downloadTestFinished && uploadTestFinished) {
                            break;
                        }

                        // These flags are set after this pass has drawn its values, so a final
                        // result is shown on the next pass.
                        if (pingTest.isFinished()) {
                            pingTestFinished = true;
                        }
                        if (downloadTest.isFinished()) {
                            downloadTestFinished = true;
                        }
                        if (uploadTest.isFinished()) {
                            uploadTestFinished = true;
                        }
                        // pingTestStarted is always true by now, so passes sleep 300 ms while ping
                        // runs and 100 ms once it has finished.
                        if (!pingTestStarted || pingTestFinished) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                            }
                            continue;
                        }
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                        }
                    }
                    // Waits for the UI blocks posted above to run, so the history row below gets
                    // the values they set last.
                    FutureTask<Void> shownValues = new FutureTask<>(() -> null);
                    fragment.mListenerActivity.runOnUiThread(shownValues);
                    // get blocks the worker until the queued task runs on the UI thread; an
                    // interruption or failure here goes to the outer catch.
                    shownValues.get();

                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Runs after a normal finish, a lost connection or an exception, but not after the
                // host timeout, which returned earlier. The row stores the timestamp, the last
                // ping, download and upload values, the connection type name and its signal level.
                TypeInternetConnectionEnum typeInternet = InternetUtils.getTypeInternetConnection(fragment.mListenerActivity);
                fragment.mHistoryDAO.insert(new HistoryEntity(System.currentTimeMillis(), ping, download, upload, typeInternet.name(), InternetUtils.internetSignalLevel(fragment.mListenerActivity, typeInternet)));
                // Final UI block: restores the start stage and navigation, shows the interstitial
                // ad and opens the result screen. Download and upload are taken from the text
                // views, so the result screen gets exactly what was displayed; any type other than
                // WIFI is labeled "Mobile network".
                if (fragment.mListenerActivity != null) {
                    fragment.mListenerActivity.runOnUiThread(() -> {
                        try {
                            if (!fragment.isAdded() || fragment.mListenerActivity == null) {
                                return;
                            }
                            fragment.mHostName.setText("");
                            fragment.mListenerActivity.isVisibleBottomNavigation(View.VISIBLE);
                            fragment.mSpeedometerView.setStagePerformanceSpeed(SpeedometerView.StagePerformanceSpeed.START);
                            Bundle bundle = new Bundle();
                            bundle.putString(KEY_NETWORK_NAME, fragment.mCurrentNameNetwork.getText().toString());
                            bundle.putString(KEY_CONNECTION_TYPE, typeInternet == TypeInternetConnectionEnum.WIFI ? "Wifi" : "Mobile network");
                            bundle.putString(KEY_PING_VALUE, fragment.mDecimalFormat.format(ping));
                            bundle.putString(KEY_DOWNLOAD_VALUE, downloadTextView.getText().toString());
                            bundle.putString(KEY_UPLOAD_VALUE, uploadTextView.getText().toString());
                            AdsUtils.showInterstitialAd();
                            fragment.mListenerActivity.switchFragment(FragmentEnum.RESULT_FRAGMENT, bundle);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Starts a host lookup as soon as the view is set up, so it may already be finished when the
     * user taps. The tap shows the result area and calls AdsUtils.initInterstitialAd before the
     * test, whose end calls showInterstitialAd.
     */
    @Override
    protected void initView() {
        if (mEventBus != null)
            mEventBus.register(this);
        mDecimalFormat = new DecimalFormat("#.#");
        mGetSpeedTestHostsHandler = new GetSpeedTestHostsHandler();
        mGetSpeedTestHostsHandler.start();
        mSpeedometerView.setOnClickListener(view -> {
            mCurrentView.findViewById(R.id.result_layout).setVisibility(View.VISIBLE);
            AdsUtils.initInterstitialAd(getContext());
            clickStartButton();
        });
        mCurrentNameNetwork.setText(InternetUtils.getTypeInternetConnection(getContext()) == TypeInternetConnectionEnum.MOBILE ? "MOBILE INTERNET" : InternetUtils.getNameCurrentWiFi(getContext()));
    }

    /**
     * LiveData callback; the integer is not read, since all colors come from the ThemeEnum
     * entries' resources. The bound fields are recolored directly, while the four views found
     * through getView are skipped when no view exists.
     */
    @Override
    public void onChanged(@Nullable Integer integer) {
        mHostName.setTextColor(getResources().getColor(ThemeEnum.COLOR_HOST_NAME.getRes()));
        mSpeedometerView.setColorTextTitleSpeed(getResources().getColor(ThemeEnum.COLOR_TITLE_SPEED.getRes()));
        mSpeedometerView.setColorTextUnits(getResources().getColor(ThemeEnum.COLOR_UNITS.getRes()));
        mSpeedometerView.setColorTextCurrentValueSpeed(getResources().getColor(ThemeEnum.COLOR_WHITE.getRes()));
        mSpeedometerView.setColorTextTitlePing(getResources().getColor(ThemeEnum.COLOR_TITLE_PING.getRes()));
        mSpeedometerView.setColorTextValuePing(getResources().getColor(ThemeEnum.COLOR_WHITE.getRes()));
        mSpeedometerView.setColorTextStartBtn(getResources().getColor(ThemeEnum.COLOR_WHITE.getRes()));
        mSpeedometerView.setDefaultColorView(getResources().getColor(ThemeEnum.COLOR_DEFAULT_SPEEDOMETER.getRes()));
        mCurrentNameNetwork.setTextColor(getResources().getColor(ThemeEnum.COLOR_WHITE.getRes()));
        if (getView() != null) {
            ((TextView) getView().findViewById(R.id.download_units)).setTextColor(getResources().getColor(ThemeEnum.COLOR_UNITS_RESULT_BLOCK.getRes()));
            ((TextView) getView().findViewById(R.id.upload_units)).setTextColor(getResources().getColor(ThemeEnum.COLOR_UNITS_RESULT_BLOCK.getRes()));
            ((ImageView) getView().findViewById(R.id.icon_download)).setColorFilter(getResources().getColor(ThemeEnum.COLOR_ICON_DOWNLOAD.getRes()));
            ((ImageView) getView().findViewById(R.id.icon_upload)).setColorFilter(getResources().getColor(ThemeEnum.COLOR_ICON_UPLOAD.getRes()));
            getView().findViewById(R.id.result_layout).setBackgroundResource(ThemeEnum.BG_RESULT_FORM.getRes());
        }
    }
}
