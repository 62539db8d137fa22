/*
 * Implements the Wi-Fi history DAO on top of one RoomDatabase. The constructor builds two
 * statement adapters once: one for insert-or-replace and one for delete-by-Id, and each write runs
 * inside its own transaction. Reads turn cursor rows back into entities through the two-argument
 * constructor, then set Id and count afterwards. The list query is wrapped in a Flowable that
 * RxRoom re-runs whenever the HistoryConnectWifiEntity table changes. The by-name lookup runs once
 * on the calling thread and gives null when nothing matches.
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

import speed.test.internet.wifi.db.entities.HistoryConnectWifiEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryConnectionWifiDAO_Impl implements HistoryConnectionWifiDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HistoryConnectWifiEntity> __insertionAdapterOfHistoryConnectWifiEntity;

  private final EntityDeletionOrUpdateAdapter<HistoryConnectWifiEntity> __deletionAdapterOfHistoryConnectWifiEntity;

  public HistoryConnectionWifiDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryConnectWifiEntity = new EntityInsertionAdapter<HistoryConnectWifiEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an Id of 0 into NULL so SQLite assigns a fresh key. For example, Id 0
        // adds a new row, while Id 5 hits key 5, and OR REPLACE then overwrites that row.
        return "INSERT OR REPLACE INTO `HistoryConnectWifiEntity` (`Id`,`mNameWiFi`,`mCountConnect`,`mDateLastConnect`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryConnectWifiEntity value) {
        // Bind positions 1 to 4 follow the column order in the INSERT text, so reordering either
        // side silently swaps values.
        stmt.bindLong(1, value.getId());
        // A missing name is bound as SQL NULL rather than passed to bindString.
        if (value.getNameWiFi() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNameWiFi());
        }
        stmt.bindLong(3, value.getCountConnect());
        stmt.bindLong(4, value.getDateLastConnect());
      }
    };
    this.__deletionAdapterOfHistoryConnectWifiEntity = new EntityDeletionOrUpdateAdapter<HistoryConnectWifiEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the Id decides which row goes, so the other fields of the passed entity are
        // ignored, and an Id absent from the table deletes nothing.
        return "DELETE FROM `HistoryConnectWifiEntity` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryConnectWifiEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(HistoryConnectWifiEntity historyConnectWifi) {
    // Rejects a call made inside a suspending transaction before opening a blocking one on this
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryConnectWifiEntity.insert(historyConnectWifi);
      // Marking success before endTransaction is what commits the write. If insert throws, the
      // finally block ends the transaction unmarked and the insert is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(HistoryConnectWifiEntity historyConnectWifi) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE bound with this entity's Id inside the transaction opened above.
      __deletionAdapterOfHistoryConnectWifiEntity.handle(historyConnectWifi);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<HistoryConnectWifiEntity>> getAllHistoryConnectWifiEntity() {
    final String _sql = "SELECT * FROM HistoryConnectWifiEntity";
    // The statement is acquired once and reused by every re-run of the callable below, so it is
    // released only in finalize, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells Room's invalidation tracker what to watch. Any insert or delete
    // on that table makes the callable run again and emit a whole new list.
    return RxRoom.createFlowable(__db, false, new String[]{"HistoryConnectWifiEntity"}, new Callable<List<HistoryConnectWifiEntity>>() {
      @Override
      @SuppressWarnings("try")
      public List<HistoryConnectWifiEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfNameWiFi = CursorUtil.getColumnIndexOrThrow(_cursor, "mNameWiFi");
          final int _cursorIndexOfCountConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "mCountConnect");
          final int _cursorIndexOfDateLastConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "mDateLastConnect");
          // Sized from the row count. An empty table yields an empty list, never null.
          final List<HistoryConnectWifiEntity> _result = new ArrayList<HistoryConnectWifiEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpNameWiFi;
            _tmpNameWiFi = _cursor.getString(_cursorIndexOfNameWiFi);
            final long _tmpDateLastConnect;
            _tmpDateLastConnect = _cursor.getLong(_cursorIndexOfDateLastConnect);
            // Only name and last-connect time go through the constructor. Id and count are filled
            // by setters, and both are read as int although they are bound as long.
            final HistoryConnectWifiEntity _item = new HistoryConnectWifiEntity(_tmpNameWiFi,_tmpDateLastConnect);
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setCountConnect(_cursor.getInt(_cursorIndexOfCountConnect));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the pooled statement back once the callable is garbage collected, since the
        // Flowable may re-query it at any time before then.
        _statement.release();
      }
    });
  }

  @Override
  public HistoryConnectWifiEntity getHistoryConnectWifiByName(String mNameWiFi) {
    final String _sql = "SELECT * FROM HistoryConnectWifiEntity WHERE mNameWiFi=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and "mNameWiFi = NULL" is never true in SQL, so a null argument
    // always returns null here, even for rows stored with a null name.
    if (mNameWiFi == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mNameWiFi);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfNameWiFi = CursorUtil.getColumnIndexOrThrow(_cursor, "mNameWiFi");
      final int _cursorIndexOfCountConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "mCountConnect");
      final int _cursorIndexOfDateLastConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "mDateLastConnect");
      final HistoryConnectWifiEntity _result;
      // Only the first row is mapped. If several rows share the name, the rest are ignored, and an
      // empty cursor makes moveToFirst false, so the result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpNameWiFi;
        _tmpNameWiFi = _cursor.getString(_cursorIndexOfNameWiFi);
        final long _tmpDateLastConnect;
        _tmpDateLastConnect = _cursor.getLong(_cursorIndexOfDateLastConnect);
        _result = new HistoryConnectWifiEntity(_tmpNameWiFi,_tmpDateLastConnect);
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setCountConnect(_cursor.getInt(_cursorIndexOfCountConnect));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // This query runs just once, so the cursor and the pooled statement are both released here,
      // unlike the Flowable query above.
      _cursor.close();
      _statement.release();
    }
  }
}
