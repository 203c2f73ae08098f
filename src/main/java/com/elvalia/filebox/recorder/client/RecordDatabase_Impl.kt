/*
 * Backs RecordDatabase with a concrete Room implementation for the single record_entity table.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, validates and opens the
 * schema, then hands it to the configured SQLite helper factory. The delegate's onOpen stores the
 * open database and starts invalidation tracking, which createInvalidationTracker limits to
 * record_entity. getDao lazily builds one RecordDaoImpl bound to this database. clearAllTables
 * empties the table inside a transaction before the checkpoint and vacuum steps.
 */
package com.elvalia.filebox.recorder.client

import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.work.impl.DatabaseQueries
import java.util.Collections

class RecordDatabase_Impl : RecordDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so RecordDaoImpl is built once, on the first getDao
   * call, and that same instance is returned afterwards.
   */
  private val dao: Lazy<RecordDao> = lazy {
    RecordDaoImpl(this)
  }

  override fun createOpenHelper(config: androidx.room.DatabaseConfiguration): androidx.sqlite.db.SupportSQLiteOpenHelper {
    // The delegate version 3 must match the @Database version. The first hash string passed after
    // the delegate must equal the one written into room_master_table in createAllTables, so that
    // later opens accept the schema.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(3) {
      override fun createAllTables(_db: androidx.sqlite.db.SupportSQLiteDatabase) {
        // url is the primary key, so each url maps to at most one row. Every column is NOT NULL,
        // and the three time and size fields are stored as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `record_entity` (`url` TEXT NOT NULL, `file_name` TEXT NOT NULL, `encoded_file_name` TEXT NOT NULL, `file_extension` TEXT NOT NULL, `file_path` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `last_read_at` INTEGER NOT NULL, `etag` TEXT NOT NULL, `file_total_length` INTEGER NOT NULL, PRIMARY KEY(`url`))")
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4824532f49b6be659dcdcc33eef29a4e')")
      }

      // The table is dropped before the callbacks run. This is how a destructive fallback reaches
      // RecordDatabaseCallback.onDestructiveMigration in RoomRecorderProvider.
      override fun dropAllTables(_db: androidx.sqlite.db.SupportSQLiteDatabase) {
        _db.execSQL("DROP TABLE IF EXISTS `record_entity`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(_db)
          }
        }
      }

      override fun onCreate(_db: androidx.sqlite.db.SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(_db)
          }
        }
      }

      override fun onOpen(_db: SupportSQLiteDatabase) {
        // The open database is stored and invalidation tracking is initialised before any user
        // callback runs, so the callbacks see a set-up database.
        mDatabase = _db
        internalInitInvalidationTracker(_db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(_db)
          }
        }
      }

      override fun onPreMigrate(_db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(_db)
      }

      override fun onPostMigrate(_db: SupportSQLiteDatabase) {
      }

      override fun onValidateSchema(_db: androidx.sqlite.db.SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Builds the expected table description: nine columns, all not-null. Only url carries
        // primary key position 1; the rest carry 0.
        val _columnsRecordEntity: HashMap<String, androidx.room.util.TableInfo.Column> = HashMap<String, androidx.room.util.TableInfo.Column>(9)
        _columnsRecordEntity.put("url", androidx.room.util.TableInfo.Column("url", "TEXT", true, 1, null, 1))
        _columnsRecordEntity.put("file_name", androidx.room.util.TableInfo.Column("file_name", "TEXT", true, 0, null, 1))
        _columnsRecordEntity.put("encoded_file_name", androidx.room.util.TableInfo.Column("encoded_file_name", "TEXT", true, 0, null, 1))
        _columnsRecordEntity.put("file_extension", androidx.room.util.TableInfo.Column("file_extension", "TEXT", true, 0, null, 1))
        _columnsRecordEntity.put("file_path", androidx.room.util.TableInfo.Column("file_path", "TEXT", true, 0, null, 1))
        _columnsRecordEntity.put("created_at", androidx.room.util.TableInfo.Column("created_at", "INTEGER", true, 0, null, 1))
        _columnsRecordEntity.put("last_read_at", androidx.room.util.TableInfo.Column("last_read_at", "INTEGER", true, 0, null, 1))
        _columnsRecordEntity.put("etag", androidx.room.util.TableInfo.Column("etag", "TEXT", true, 0, null, 1))
        _columnsRecordEntity.put("file_total_length", androidx.room.util.TableInfo.Column("file_total_length", "INTEGER", true, 0, null, 1))
        val _foreignKeysRecordEntity: HashSet<androidx.room.util.TableInfo.ForeignKey> = HashSet<androidx.room.util.TableInfo.ForeignKey>(0)
        val _indicesRecordEntity: HashSet<androidx.room.util.TableInfo.Index> = HashSet<androidx.room.util.TableInfo.Index>(0)
        val _infoRecordEntity: androidx.room.util.TableInfo = androidx.room.util.TableInfo("record_entity", _columnsRecordEntity, _foreignKeysRecordEntity, _indicesRecordEntity)
        val _existingRecordEntity: androidx.room.util.TableInfo = androidx.room.util.TableInfo.read(_db, "record_entity")
        // Any difference from TableInfo.read fails validation, such as a missing etag column or a
        // type change. The message then carries both the expected and the found description.
        if (!_infoRecordEntity.equals(_existingRecordEntity)) {
          return RoomOpenHelper.ValidationResult(false, ("record_entity(com.elvalia.filebox.recorder.client.RecordEntity).\n"
              + " Expected:\n" + _infoRecordEntity + "\n"
              + " Found:\n" + _existingRecordEntity))
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "4824532f49b6be659dcdcc33eef29a4e", "563562b0944b9ac5c81f40610d5dcca3")
    // Only the name and the callback are set here, and the SQLite helper itself comes from the
    // factory carried in config.
    val _sqliteConfigBuilder: SupportSQLiteOpenHelper.Configuration.Builder = SupportSQLiteOpenHelper.Configuration.builder(config.context)
    _sqliteConfigBuilder.name(config.name)
    _sqliteConfigBuilder.callback(_openCallback)
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = _sqliteConfigBuilder.build()
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  override fun createInvalidationTracker(): androidx.room.InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Only record_entity is observed, with no shadow tables and no view tables.
    return androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "record_entity")
  }

  override fun clearAllTables() {
    // The delete runs in a transaction. setTransactionSuccessful is reached only if execSQL does
    // not throw, and otherwise endTransaction rolls the delete back.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `record_entity`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // VACUUM runs only after endTransaction, because SQLite refuses VACUUM inside a transaction.
      // It runs only when DatabaseQueries.runQuery reports false for the full WAL checkpoint.
      if (!DatabaseQueries.runQuery(_db, "PRAGMA wal_checkpoint(FULL)")) {
        _db.execSQL("VACUUM")
      }
    }
  }

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // RecordDao is registered with an empty converter list, so no type converters are required.
    _typeConvertersMap.put(RecordDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out androidx.room.migration.AutoMigrationSpec>> {
    // There are no auto-migration specs and the migration list is empty, matching autoMigrations =
    // [] on RecordDatabase.
    return HashSet<Class<out androidx.room.migration.AutoMigrationSpec>>()
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec>): List<androidx.room.migration.Migration> {
    val _autoMigrations: MutableList<androidx.room.migration.Migration> = mutableListOf()
    return _autoMigrations
  }

  override fun getDao(): RecordDao = dao.value
}
