/*
 * Implements the Room database for saved fonts. Its open helper creates a one-column saved_font
 * table on first open. On every open it checks the live table against the expected schema, and it
 * passes lifecycle events on to any registered callbacks. onOpen stores the database and starts an
 * invalidation tracker that watches only saved_font. The DAO is built lazily, at most once, under
 * a lock. clearAllTables empties the table inside a transaction and then runs a checkpoint query
 * that decides whether to VACUUM.
 */
package com.elvalia.fontslib.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.work.impl.DatabaseQueries
import app.font.SavedFontDao
import app.font.SavedFontDaoImpl

class SavedFontDatabase_Impl : SavedFontDatabase() {
    /**
     * Cached DAO, null until first requested. It is volatile so the unlocked read in
     * getSavedFontDao sees an instance that another thread published.
     */
    @Volatile
    @JvmField
    var `_savedFontDao`: SavedFontDaoImpl? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The delegate declares schema version 1. The first hash passed after it must equal the
        // identity hash inserted into room_master_table below, so both must change together when
        // the schema changes.
        val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // fontId is the primary key, so a given font id can be stored at most once.
                db.execSQL("CREATE TABLE IF NOT EXISTS `saved_font` (`fontId` TEXT NOT NULL, PRIMARY KEY(`fontId`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE overwrites the single master row if creation runs again,
                // instead of failing on the duplicate id.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2e2c56b884ba80aba69c7d665258ee1d')")
            }

            // Drops saved_font before callbacks are told about the destructive migration;
            // room_master_table is not dropped here.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `saved_font`")
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onDestructiveMigration(db)
                    }
                }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                // mCallbacks stays null when no callbacks were registered, hence the null check
                // before forwarding.
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onCreate(db)
                    }
                }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // The database is stored and the tracker initialised before callbacks run, so
                // callbacks can already use this database.
                mDatabase = db
                internalInitInvalidationTracker(db)
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onOpen(db)
                    }
                }
            }

            // Runs before any migration step.
            override fun onPreMigrate(db: SupportSQLiteDatabase) = dropFtsSyncTriggers(db)

            override fun onPostMigrate(db: SupportSQLiteDatabase) {

            }

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Expected schema for fontId: TEXT, not null, primary key position 1, no default
                // value. For example, a file whose fontId allowed nulls would differ on notNull
                // and fail validation.
                val _columnsSavedFont: HashMap<String, TableInfo.Column> = HashMap(1)
                _columnsSavedFont.put("fontId", TableInfo.Column("fontId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSavedFont: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesSavedFont: HashSet<TableInfo.Index> = HashSet(0)
                val _infoSavedFont: TableInfo = TableInfo("saved_font", _columnsSavedFont,
                        _foreignKeysSavedFont, _indicesSavedFont)
                val _existingSavedFont: TableInfo = TableInfo.read(db, "saved_font")
                // Compares the expected schema with what TableInfo.read finds in the file. On a
                // mismatch, the result is invalid and the message shows both versions.
                if (!_infoSavedFont.equals(_existingSavedFont)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "saved_font(com.elvalia.fontslib.db.SavedFontEntity).\n Expected:\n$_infoSavedFont\n Found:\n$_existingSavedFont")
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "2e2c56b884ba80aba69c7d665258ee1d", "7520f2a2401e400e9e678abc121f9294")
        // The helper gets the configured database name and this callback, and the configured
        // factory builds the real helper.
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
                .callback(_openCallback).build()
        val _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // Empty maps mean there are no shadow tables and no views to track, so only saved_font
        // changes are observed.
        val _shadowTablesMap: HashMap<String, String> = HashMap(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "saved_font")
    }

    override fun clearAllTables() {
        // Refuses to run on the main thread, since it writes to the database synchronously.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = openHelper.writableDatabase
        try {
            // The delete runs in a transaction. Because endTransaction sits in finally, the
            // transaction always closes, and it rolls back if the delete threw before
            // setTransactionSuccessful.
            super.beginTransaction()
            _db.execSQL("DELETE FROM `saved_font`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // VACUUM only when the WAL checkpoint helper returns false
            if (!DatabaseQueries.runQuery(_db, "PRAGMA wal_checkpoint(FULL)")) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override fun getSavedFontDao(): SavedFontDao {
        // Fast path without locking. The check is repeated inside the lock so two racing threads
        // cannot each create a DaoImpl.
        if (_savedFontDao != null) {
            return _savedFontDao!!
        } else {
            synchronized(this) {
                if (_savedFontDao == null) {
                    _savedFontDao = SavedFontDaoImpl(this)
                }
                return _savedFontDao!!
            }
        }
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        // Registers the DAO with an empty list, meaning it requires no type converters.
        _typeConvertersMap.put(SavedFontDao::class.java, emptyList())
        return _typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        // No auto-migration specs are required.
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // No auto-migrations are provided.
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }
}
