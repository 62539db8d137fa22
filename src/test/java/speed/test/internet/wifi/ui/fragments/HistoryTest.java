/*
 * Checks, under Robolectric, the two Room history DAOs and the history screen that shows their
 * rows. The DAO tests build a fresh AppModule over the test application, take the database and DAO
 * from its factory classes, and write and read back directly. The live-list test counts the
 * emissions of the DAO's Flowable, so each write must be awaited before the next. The screen test
 * reaches the history tab through AppTestBase's helpers and writes through the fragment's own DAO,
 * so its live list feeds the RecyclerView.
 */
package speed.test.internet.wifi.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.subscribers.TestSubscriber;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import speed.test.internet.wifi.AppTestBase;
import speed.test.internet.wifi.R;
import speed.test.internet.wifi.db.AppDatabase;
import speed.test.internet.wifi.db.dao.HistoryConnectionWifiDAO;
import speed.test.internet.wifi.db.dao.HistoryDAO;
import speed.test.internet.wifi.db.entities.HistoryConnectWifiEntity;
import speed.test.internet.wifi.db.entities.HistoryEntity;
import speed.test.internet.wifi.modules.AppModule;
import speed.test.internet.wifi.modules.AppModule_ProviderAppDatabaseFactory;
import speed.test.internet.wifi.modules.AppModule_ProviderHistoryConnectWifiDAOFactory;
import speed.test.internet.wifi.modules.AppModule_ProviderHistoryDAOFactory;
import speed.test.internet.wifi.ui.activities.MainActivity;

public class HistoryTest extends AppTestBase {

    /**
     * Waits for the live list's next emission after a write.
     */
    private static List<HistoryEntity> nextList(TestSubscriber<List<HistoryEntity>> live, int count) {
        // awaitCount waits, up to RxJava's default timeout, until count values have arrived. The
        // count-th value sits at index count - 1, so a count of 1 gives the emission made on
        // subscription. If the values never come, the get throws IndexOutOfBoundsException instead
        // of failing an assertion.
        live.awaitCount(count);
        return live.values().get(count - 1);
    }

    @Test
    public void historyDaoInsertsReplacesListsNewestFirstLiveAndDeletes() {
        Application app = RuntimeEnvironment.getApplication();
        AppModule module = new AppModule(app);
        HistoryDAO dao = AppModule_ProviderHistoryDAOFactory.proxyProviderHistoryDAO(module,
                AppModule_ProviderAppDatabaseFactory.proxyProviderAppDatabase(module, app));
        // test() subscribes at once. The flowable emits on subscription and after each write to
        // the table, so the first value is the empty list.
        TestSubscriber<List<HistoryEntity>> live = dao.getAllHistoryEntity().test();
        assertTrue(nextList(live, 1).isEmpty());

        dao.insert(new HistoryEntity(1000, 20, 50, 10, "WIFI", 4));
        // Awaiting each emission before the next write keeps one emission per write. Writes made
        // while a query runs can fold into one re-run, which would shift every later count.
        nextList(live, 2);
        dao.insert(new HistoryEntity(2000, 30, 60, 11, "MOBILE", 3));
        // Emission 3 lists dateTest 2000 before 1000, the reverse of insert order, so the list is
        // newest first.
        List<HistoryEntity> list = nextList(live, 3);
        assertEquals(2000, list.get(0).getDateTest());
        assertEquals(1000, list.get(1).getDateTest());

        HistoryEntity older = list.get(1);
        older.setPing(99);
        // older came back from a query, so it carries its stored id. Inserting it again replaces
        // that row instead of adding one, so the size stays 2 and the ping reads 99.
        dao.insert(older);
        list = nextList(live, 4);
        assertEquals(2, list.size());
        assertEquals(99, list.get(1).getPing(), 0);

        // Deleting index 0 removes the 2000 row and leaves the edited older one, matched by id.
        dao.delete(list.get(0));
        list = nextList(live, 5);
        assertEquals(1, list.size());
        assertEquals(older.getId(), list.get(0).getId());
    }

    @Test
    public void wifiDaoFindsByNameReplacesAndDeletes() {
        Application app = RuntimeEnvironment.getApplication();
        AppModule module = new AppModule(app);
        AppDatabase database = AppModule_ProviderAppDatabaseFactory.proxyProviderAppDatabase(module, app);
        HistoryConnectionWifiDAO dao = AppModule_ProviderHistoryConnectWifiDAOFactory.proxyProviderHistoryConnectWifiDAO(module, database);
        assertNull(dao.getHistoryConnectWifiByName("Home"));

        dao.insert(new HistoryConnectWifiEntity("Office", 5));
        dao.insert(new HistoryConnectWifiEntity("Home", 7));
        HistoryConnectWifiEntity home = dao.getHistoryConnectWifiByName("Home");
        assertEquals(7, home.getDateLastConnect());

        home.setCountConnect(3);
        dao.insert(home);
        // Re-inserting the queried Home row replaces it, so two rows remain. blockingFirst takes
        // the first emission, which is the table as it is now.
        assertEquals(2, dao.getAllHistoryConnectWifiEntity().blockingFirst().size());
        assertEquals(3, dao.getHistoryConnectWifiByName("Home").getCountConnect());

        dao.delete(home);
        assertNull(dao.getHistoryConnectWifiByName("Home"));
    }

    @Test
    public void historyScreenListsStoredTestsAndItsDeleteIconRemovesOne() throws Exception {
        MainActivity activity = launchPastSplash();
        navigate(activity, R.id.navigation_history);
        HistoryFragment fragment = (HistoryFragment) shown(activity);
        RecyclerView list = activity.findViewById(R.id.list_history_test);
        // The AdView stub answers every load with a no-fill failure, so the banner is expected to
        // be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());

        fragment.mHistoryDAO.insert(new HistoryEntity(1000, 20, 50, 10, "WIFI", 4));
        fragment.mHistoryDAO.insert(new HistoryEntity(2000, 30, 60.25, 11, "MOBILE", 3));
        // Polls for up to 10 s until the adapter holds both rows. It then idles briefly so the
        // RecyclerView lays out its children before getChildAt reads them.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10000);
        idle(100);
        View newest = list.getChildAt(0);
        assertEquals("MOBILE", ((TextView) newest.findViewById(R.id.type_connection)).getText().toString());
        // 60.25 shows as 60.2: one decimal, with the tie going to the even digit. Rounding half up
        // would show 60.3.
        assertEquals("60.2", ((TextView) newest.findViewById(R.id.value_download)).getText().toString());

        // The click deletes the newest row, and the live list drops it, so the WIFI row becomes
        // child 0.
        newest.findViewById(R.id.icon_delete).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1, 10000);
        idle(100);
        assertEquals("WIFI", ((TextView) list.getChildAt(0).findViewById(R.id.type_connection)).getText().toString());
    }
}
