/*
 * Supplies the concrete Room database. createOpenHelper gives Room a callback that creates, drops,
 * opens and validates the two tables, and createInvalidationTracker names the tables whose writes
 * are observed. The two getters each hand out one lazily built DAO. On the first open,
 * RoomOpenHelper calls createAllTables and then onCreate; on every open it checks the stored
 * identity hash, validates the schema where needed and then calls onOpen. The column types and
 * nullability in createAllTables must match the TableInfo columns in onValidateSchema exactly, or
 * validation fails even on a fresh install.
 */
package speed.test.internet.wifi.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import speed.test.internet.wifi.db.dao.HistoryConnectionWifiDAO;
import speed.test.internet.wifi.db.dao.HistoryConnectionWifiDAO_Impl;
import speed.test.internet.wifi.db.dao.HistoryDAO;
import speed.test.internet.wifi.db.dao.HistoryDAO_Impl;

/**
 * Written by hand in the form Room 2.3.0 generates, since no annotation processor runs here.
 * Room.databaseBuilder finds this class by the name AppDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * md5 of the two CREATE TABLE statements; it must change whenever the schema does.
     */
    private static final String IDENTITY_HASH = "23568a6d1df59c52a89dc8bdd7f51d29";

    // Volatile so that the unsynchronized first check in getHistoryDAO sees a fully built DAO
    // published by another thread.
    private volatile HistoryDAO _historyDAO;

    private volatile HistoryConnectionWifiDAO _historyConnectionWifiDAO;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) carries the schema version, which must equal the version in AppDatabase's
        // @Database annotation.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // typeConnection is the only nullable column in this table; every other column is
                // NOT NULL, matching the notNull flags given in onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryEntity` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateTest` INTEGER NOT NULL, `ping` REAL NOT NULL, `download` REAL NOT NULL, `upload` REAL NOT NULL, `typeConnection` TEXT, `connectionQuality` INTEGER NOT NULL)");
                // mNameWiFi is the only nullable column in this table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryConnectWifiEntity` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mCountConnect` INTEGER NOT NULL, `mNameWiFi` TEXT, `mDateLastConnect` INTEGER NOT NULL)");
                // room_master_table holds a single row under the fixed id 42, the key
                // RoomOpenHelper uses to read the hash back.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // RoomOpenHelper compares this hash on every open; a mismatch with the same version
                // number fails the open.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs on a destructive migration before createAllTables rebuilds the schema;
                // room_master_table is left in place because the INSERT OR REPLACE overwrites its
                // row.
                _db.execSQL("DROP TABLE IF EXISTS `HistoryEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `HistoryConnectWifiEntity`");
                // mCallbacks is null when no callback was added to the database builder, hence the
                // null check here and in the other hooks.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set first so that the invalidation tracker and the user callbacks
                // below see the open database.
                mDatabase = _db;
                // Installs the triggers the invalidation tracker (and so every DAO Flowable) relies on.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected shape of the table: each column's name, SQL type, notNull flag and
                // primary key position, which is 1 for Id and 0 for every other column.
                final HashMap<String, TableInfo.Column> _columnsHistoryEntity = new HashMap<String, TableInfo.Column>(7);
                _columnsHistoryEntity.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistoryEntity.put("dateTest", new TableInfo.Column("dateTest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistoryEntity.put("ping", new TableInfo.Column("ping", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistoryEntity.put("download", new TableInfo.Column("download", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistoryEntity.put("upload", new TableInfo.Column("upload", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistoryEntity.put("typeConnection", new TableInfo.Column("typeConnection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistoryEntity.put("connectionQuality", new TableInfo.Column("connectionQuality", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHistoryEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoHistoryEntity = new TableInfo("HistoryEntity", _columnsHistoryEntity, _foreignKeysHistoryEntity, _indicesHistoryEntity);
                // TableInfo.read reads the columns actually present in the opened file; any
                // difference from the expected shape returns a failed result listing both shapes,
                // and RoomOpenHelper turns that result into an exception.
                final TableInfo _existingHistoryEntity = TableInfo.read(_db, "HistoryEntity");
                if (! _infoHistoryEntity.equals(_existingHistoryEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "HistoryEntity(speed.test.internet.wifi.db.entities.HistoryEntity).\n"
                            + " Expected:\n" + _infoHistoryEntity + "\n"
                            + " Found:\n" + _existingHistoryEntity);
                }
                final HashMap<String, TableInfo.Column> _columnsHistoryConnectWifiEntity = new HashMap<String, TableInfo.Column>(4);
                _columnsHistoryConnectWifiEntity.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistoryConnectWifiEntity.put("mCountConnect", new TableInfo.Column("mCountConnect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistoryConnectWifiEntity.put("mNameWiFi", new TableInfo.Column("mNameWiFi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistoryConnectWifiEntity.put("mDateLastConnect", new TableInfo.Column("mDateLastConnect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryConnectWifiEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHistoryConnectWifiEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoHistoryConnectWifiEntity = new TableInfo("HistoryConnectWifiEntity", _columnsHistoryConnectWifiEntity, _foreignKeysHistoryConnectWifiEntity, _indicesHistoryConnectWifiEntity);
                final TableInfo _existingHistoryConnectWifiEntity = TableInfo.read(_db, "HistoryConnectWifiEntity");
                if (! _infoHistoryConnectWifiEntity.equals(_existingHistoryConnectWifiEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "HistoryConnectWifiEntity(speed.test.internet.wifi.db.entities.HistoryConnectWifiEntity).\n"
                            + " Expected:\n" + _infoHistoryConnectWifiEntity + "\n"
                            + " Found:\n" + _existingHistoryConnectWifiEntity);
                }
                // Both tables match, so the open continues.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The file name comes from the builder's configuration, and the open callback is what ties
        // the delegate above into SQLite's open lifecycle.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The configured factory creates the helper; the framework SQLite factory is used unless
        // the builder set another one.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only writes to these two tables notify observers; no table is shadowed and no view is
        // declared, hence the two empty maps.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HistoryEntity","HistoryConnectWifiEntity");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, since deleting every row and vacuuming can take a
        // long time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETE statements run in one transaction, so a failure leaves both tables
            // unchanged.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `HistoryEntity`");
            _db.execSQL("DELETE FROM `HistoryConnectWifiEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Once the transaction has ended, a full checkpoint writes the WAL content into the
            // main file before VACUUM rebuilds that file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public HistoryDAO getHistoryDAO() {
        // Double-checked locking: the fast path reads the volatile field without a lock, and the
        // second check inside synchronized stops two threads from each building a DAO.
        if (_historyDAO != null) {
            return _historyDAO;
        } else {
            synchronized(this) {
                if(_historyDAO == null) {
                    _historyDAO = new HistoryDAO_Impl(this);
                }
                return _historyDAO;
            }
        }
    }

    @Override
    public HistoryConnectionWifiDAO getHistoryConnectionWifiDAO() {
        // Uses the same scheme as getHistoryDAO and locks on this database, so the two getters
        // also exclude each other while building a DAO.
        if (_historyConnectionWifiDAO != null) {
            return _historyConnectionWifiDAO;
        } else {
            synchronized(this) {
                if(_historyConnectionWifiDAO == null) {
                    _historyConnectionWifiDAO = new HistoryConnectionWifiDAO_Impl(this);
                }
                return _historyConnectionWifiDAO;
            }
        }
    }
}
