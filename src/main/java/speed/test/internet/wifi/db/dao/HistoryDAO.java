/*
 * Declares the Room queries for speed-test history. It offers a Flowable list of all rows ordered
 * by descending Id, plus insert-or-replace and delete of single entities.
 */
package speed.test.internet.wifi.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;

import java.util.List;

import speed.test.internet.wifi.db.entities.HistoryEntity;

@Dao
public interface HistoryDAO {

    @Query("SELECT * FROM HistoryEntity ORDER BY Id DESC")
    Flowable<List<HistoryEntity>> getAllHistoryEntity();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HistoryEntity historyWithServer);

    @Delete
    void delete(HistoryEntity historyWithServer);


}
