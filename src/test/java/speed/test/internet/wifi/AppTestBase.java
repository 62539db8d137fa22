package speed.test.internet.wifi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import speed.test.internet.wifi.enums.ThemeEnum;
import speed.test.internet.wifi.ui.activities.MainActivity;
import speed.test.internet.wifi.utils.SharedPreferencesFile;
import speedtest.server.LocalSpeedTestServer;

/**
 * Runs the app under Robolectric against the local speed-test server. The app keeps its
 * preferences, theme LiveData and event bus in statics, which outlive one test in Robolectric's
 * sandbox, so they are cleared after each test and the next test's SpeedTestApp sets them up anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static LocalSpeedTestServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = LocalSpeedTestServer.start(0);
        sServer.pointAppHere();
    }

    @AfterClass
    public static void stopServer() {
        sServer.close();
    }

    @After
    public void clearAppStatics() throws Exception {
        clearStatic(SharedPreferencesFile.class, "sPref");
        clearStatic(ThemeEnum.class, "mThemeLiveData");
        clearStatic(EventBus.class, "defaultInstance");
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return activity;
    }

    protected static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    protected static MainActivity launchPastSplash() {
        MainActivity activity = launch();
        idle(5000);
        return activity;
    }

    protected static void navigate(MainActivity activity, int itemId) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(itemId);
        idle(0);
    }

    /**
     * ButterKnife drops a click until the main looper has run after the previous one.
     */
    protected static void click(MainActivity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        idle(0);
    }

    /**
     * Runs the main looper while worker threads (the speed test, Room's queries) do their part.
     */
    protected static void waitFor(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle(20);
        }
    }
}
