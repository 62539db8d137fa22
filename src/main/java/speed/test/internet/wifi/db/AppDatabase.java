/*
 * Declares the Room database for the speed test history and the Wi-Fi connection tables at schema
 * version 1, and exposes one DAO per table.
 */
package speed.test.internet.wifi.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import speed.test.internet.wifi.db.dao.HistoryConnectionWifiDAO;
import speed.test.internet.wifi.db.dao.HistoryDAO;
import speed.test.internet.wifi.db.entities.HistoryConnectWifiEntity;
import speed.test.internet.wifi.db.entities.HistoryEntity;

@Database(entities = {HistoryEntity.class, HistoryConnectWifiEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract HistoryDAO getHistoryDAO();

    public abstract HistoryConnectionWifiDAO getHistoryConnectionWifiDAO();
}
