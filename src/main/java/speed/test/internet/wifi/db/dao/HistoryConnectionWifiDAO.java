/*
 * Declares the Room queries for saved Wi-Fi connection history. It exposes a Flowable list of all
 * rows, a lookup by network name, and insert and delete of single entities.
 */
package speed.test.internet.wifi.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;

import java.util.List;

import speed.test.internet.wifi.db.entities.HistoryConnectWifiEntity;

@Dao
public interface HistoryConnectionWifiDAO {

    @Query("SELECT * FROM HistoryConnectWifiEntity")
    Flowable<List<HistoryConnectWifiEntity>> getAllHistoryConnectWifiEntity();

    @Query("SELECT * FROM HistoryConnectWifiEntity WHERE mNameWiFi=:mNameWiFi")
    HistoryConnectWifiEntity getHistoryConnectWifiByName(String mNameWiFi);

    /**
     * REPLACE means that inserting an entity whose key matches an existing row overwrites that row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HistoryConnectWifiEntity historyConnectWifi);

    @Delete
    void delete(HistoryConnectWifiEntity historyConnectWifi);
}
