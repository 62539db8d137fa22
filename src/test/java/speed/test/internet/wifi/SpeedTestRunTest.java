package speed.test.internet.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import speed.test.internet.wifi.ui.activities.MainActivity;
import speed.test.internet.wifi.ui.fragments.ResultFragment;
import speed.test.internet.wifi.ui.fragments.SpeedTestFragment;

public class SpeedTestRunTest extends AppTestBase {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aTapRunsTheTestAgainstTheNearestServerAndShowsTheResult() throws Exception {
        MainActivity activity = launchPastSplash();
        View navigation = activity.findViewById(R.id.bottom_navigation);

        click(activity, R.id.speed);
        assertTrue(!navigation.isShown());
        // Berlin is the client's place in the server data; Prague is its nearest server.
        waitFor(() -> text(activity, R.id.host_name).contains("Vltava Net (Czech Republic)"), 30000);
        waitFor(() -> shown(activity) instanceof ResultFragment, 60000);

        assertTrue(navigation.isShown());
        assertEquals("Mobile network", text(activity, R.id.value_connection_type));
        assertTrue(Float.parseFloat(text(activity, R.id.value_ping)) > 0);
        assertTrue(Float.parseFloat(text(activity, R.id.value_download)) > 0);
        assertTrue(Float.parseFloat(text(activity, R.id.value_upload)) > 0);
        assertTrue(sServer.getUploadedBytes() > 0);

        click(activity, R.id.btn_next);
        assertTrue(shown(activity) instanceof SpeedTestFragment);
        navigate(activity, R.id.navigation_history);
        RecyclerView history = activity.findViewById(R.id.list_history_test);
        waitFor(() -> history.getAdapter() != null, 10000);
        assertEquals(1, history.getAdapter().getItemCount());
    }

    @Test
    public void withoutAConnectionATapOnlyTellsSo() {
        MainActivity activity = launchPastSplash();
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        click(activity, R.id.speed);

        assertEquals(activity.getString(R.string.toast_not_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.host_name).getVisibility());
        assertTrue(activity.findViewById(R.id.bottom_navigation).isShown());
    }
}
