/*
 * Runs the app's full speed test under Robolectric against the local server held in AppTestBase's
 * sServer, from the tap on the speed button to the result screen and the history row it stores.
 * Shown values are read before leaving the result screen, then compared with the stored row
 * formatted the same way. Two tests change state shared with later tests, the upload reply delay
 * and the server-list property, and each restores it in a finally block. The failure tests expect
 * the no-internet toast, with the navigation bar still shown.
 */
package speed.test.internet.wifi.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import speed.test.internet.wifi.AppTestBase;
import speed.test.internet.wifi.R;
import speed.test.internet.wifi.db.entities.HistoryEntity;
import speed.test.internet.wifi.ui.activities.MainActivity;

public class SpeedTestRunTest extends AppTestBase {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aTapRunsTheTestAgainstTheNearestServerAndShowsTheResult() throws Exception {
        MainActivity activity = launchPastSplash();
        View navigation = activity.findViewById(R.id.bottom_navigation);

        click(activity, R.id.speed);
        // The bottom navigation is hidden while a test runs and shown again on the result screen.
        assertTrue(!navigation.isShown());
        // Berlin is the client's place in the server data; Prague is its nearest server.
        waitFor(() -> text(activity, R.id.host_name).contains("Vltava Net (Czech Republic)"), 30000);
        waitFor(() -> shown(activity) instanceof ResultFragment, 60000);

        assertTrue(navigation.isShown());
        // Robolectric's default active network is a mobile one, which gives this connection type.
        assertEquals("Mobile network", text(activity, R.id.value_connection_type));
        // The shown texts are kept because the result screen is left before the stored row is
        // read.
        String ping = text(activity, R.id.value_ping);
        String download = text(activity, R.id.value_download);
        assertTrue(Float.parseFloat(text(activity, R.id.value_upload)) > 0);

        click(activity, R.id.btn_next);
        SpeedTestFragment freshTest = (SpeedTestFragment) shown(activity);
        // blockingFirst returns the history as it is now. Exactly one row means the run saved its
        // result once.
        List<HistoryEntity> history = freshTest.mHistoryDAO.getAllHistoryEntity().blockingFirst();
        assertEquals(1, history.size());
        HistoryEntity stored = history.get(0);
        assertTrue(stored.getPing() > 0 && stored.getDownload() > 0 && stored.getUpload() > 0);
        // #.# prints at most one decimal and drops a zero one: 12.0 gives "12", and 12.34 gives
        // "12.3".
        DecimalFormat shownFormat = new DecimalFormat("#.#");
        assertEquals(shownFormat.format(stored.getPing()), ping);
        assertEquals(shownFormat.format(stored.getDownload()), download);
        // The server counted upload bytes, so the upload reached the local server.
        assertTrue(sServer.getUploadedBytes() > 0);
    }

    @Test
    public void theUploadShownAndStoredIsTheRateOfTheWholeUpload() throws Exception {
        // Each of the four upload threads sends one 150 KB chunk and has its reply after 10.2 to
        // 11.1 s, so the whole upload is 600 KB in about 11.1 s (0.44 Mbit/s), while a sample taken
        // before the last reply counts 450 KB at most (0.34 Mbit/s).
        sServer.setUploadReplyDelay(10200);
        try {
            MainActivity activity = launchPastSplash();
            click(activity, R.id.speed);
            waitFor(() -> shown(activity) instanceof ResultFragment, 90000);
            String upload = text(activity, R.id.value_upload);

            click(activity, R.id.btn_next);
            SpeedTestFragment freshTest = (SpeedTestFragment) shown(activity);
            HistoryEntity stored = freshTest.mHistoryDAO.getAllHistoryEntity().blockingFirst().get(0);
            // A value above 0.4 holds only for the rate of the whole 600 KB (about 0.44 Mbit/s),
            // not for a sample of at most 0.34.
            assertTrue(stored.getUpload() > 0.4);
            assertEquals(new DecimalFormat("#.#").format(stored.getUpload()), upload);
        } finally {
            // Resets both the delay and the reply counter, so later tests on the shared server get
            // replies at once.
            sServer.setUploadReplyDelay(0);
        }
    }

    @Test
    public void withoutAConnectionATapOnlyTellsSo() {
        MainActivity activity = launchPastSplash();
        // With no active network info, the app sees no connection.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        click(activity, R.id.speed);

        assertEquals(activity.getString(R.string.toast_not_internet), ShadowToast.getTextOfLatestToast());
        // host_name stays invisible and the navigation stays shown, so no test was started.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.host_name).getVisibility());
        assertTrue(activity.findViewById(R.id.bottom_navigation).isShown());
    }

    @Test
    public void aServerListThatNeverComesEndsInAToastAfterTheWait() throws Exception {
        // Relies on the property already holding the server-list URL; on null, replace would
        // throw.
        String servers = System.getProperty("speedtest.servers.url");
        // The new path matches none of the server's contexts, so the list request gets a 404.
        System.setProperty("speedtest.servers.url", servers.replace("speedtest-servers-static.php", "missing"));
        try {
            MainActivity activity = launchPastSplash();
            click(activity, R.id.speed);

            waitFor(() -> activity.getString(R.string.toast_not_internet).equals(ShadowToast.getTextOfLatestToast()), 90000);
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.host_name).getVisibility());
            assertTrue(activity.findViewById(R.id.bottom_navigation).isShown());
        } finally {
            // pointAppHere sets both URL properties back for later tests.
            sServer.pointAppHere();
        }
    }
}
