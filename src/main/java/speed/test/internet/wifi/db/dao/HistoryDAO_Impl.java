/*
 * Implements HistoryDAO over one RoomDatabase in the same pattern as the Wi-Fi history DAO.
 * Adapters built in the constructor write and delete single HistoryEntity rows, each inside its
 * own transaction. The list query is exposed as a Flowable that re-runs and re-emits the full list
 * whenever the HistoryEntity table changes, with rows mapped through the six-argument constructor.
 */
package speed.test.internet.wifi.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import speed.test.internet.wifi.db.entities.HistoryEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDAO_Impl implements HistoryDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HistoryEntity> __insertionAdapterOfHistoryEntity;

  private final EntityDeletionOrUpdateAdapter<HistoryEntity> __deletionAdapterOfHistoryEntity;

  public HistoryDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryEntity = new EntityInsertionAdapter<HistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) makes an Id of 0 insert as NULL so SQLite picks a new key. A nonzero Id
        // makes OR REPLACE overwrite the row with that key.
        return "INSERT OR REPLACE INTO `HistoryEntity` (`Id`,`dateTest`,`ping`,`download`,`upload`,`typeConnection`,`connectionQuality`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryEntity value) {
        // Positions 1 to 7 match the column list above: the date and quality go as longs, and
        // ping, download and upload go as doubles.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDateTest());
        stmt.bindDouble(3, value.getPing());
        stmt.bindDouble(4, value.getDownload());
        stmt.bindDouble(5, value.getUpload());
        // A null connection type is stored as SQL NULL and comes back as null from getString when
        // read.
        if (value.getTypeConnection() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTypeConnection());
        }
        stmt.bindLong(7, value.getConnectionQuality());
      }
    };
    this.__deletionAdapterOfHistoryEntity = new EntityDeletionOrUpdateAdapter<HistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on Id alone, so an entity whose Id is not in the table removes nothing.
        return "DELETE FROM `HistoryEntity` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(HistoryEntity historyWithServer) {
    // Same transaction shape as delete below: only a write that reaches setTransactionSuccessful
    // is committed, and a thrown exception leaves it rolled back by endTransaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryEntity.insert(historyWithServer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(HistoryEntity historyWithServer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHistoryEntity.handle(historyWithServer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<HistoryEntity>> getAllHistoryEntity() {
    // Highest Id first; rows with Ids 1, 2 and 3 are emitted as 3, 2, 1.
    final String _sql = "SELECT * FROM HistoryEntity ORDER BY Id DESC";
    // Kept for the Flowable's whole life and reused on each re-query until finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching "HistoryEntity" means every insert or delete through this DAO triggers a fresh
    // emission of the whole sorted list.
    return RxRoom.createFlowable(__db, false, new String[]{"HistoryEntity"}, new Callable<List<HistoryEntity>>() {
      @Override
      @SuppressWarnings("try")
      public List<HistoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfDateTest = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTest");
          final int _cursorIndexOfPing = CursorUtil.getColumnIndexOrThrow(_cursor, "ping");
          final int _cursorIndexOfDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "download");
          final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
          final int _cursorIndexOfTypeConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "typeConnection");
          final int _cursorIndexOfConnectionQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionQuality");
          // An empty table gives an empty list, not null.
          final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpDateTest;
            _tmpDateTest = _cursor.getLong(_cursorIndexOfDateTest);
            final double _tmpPing;
            _tmpPing = _cursor.getDouble(_cursorIndexOfPing);
            final double _tmpDownload;
            _tmpDownload = _cursor.getDouble(_cursorIndexOfDownload);
            final double _tmpUpload;
            _tmpUpload = _cursor.getDouble(_cursorIndexOfUpload);
            final String _tmpTypeConnection;
            _tmpTypeConnection = _cursor.getString(_cursorIndexOfTypeConnection);
            final int _tmpConnectionQuality;
            _tmpConnectionQuality = _cursor.getInt(_cursorIndexOfConnectionQuality);
            // Id is not a constructor argument, so it is set afterwards, read as int from a column
            // written with bindLong.
            final HistoryEntity _item = new HistoryEntity(_tmpDateTest,_tmpPing,_tmpDownload,_tmpUpload,_tmpTypeConnection,_tmpConnectionQuality);
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the shared statement to Room's pool only when the callable itself is collected.
        _statement.release();
      }
    });
  }
}
