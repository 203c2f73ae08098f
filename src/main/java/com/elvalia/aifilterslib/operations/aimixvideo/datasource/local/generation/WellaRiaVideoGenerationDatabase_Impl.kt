/*
 * Room database class that manages one SQLite table, aimixvideo_generation, where each row is
 * keyed by a text correlationID and holds an integer createdAt and a nullable text context.
 * createOpenHelper builds a RoomOpenHelper delegate that Room calls as the file is opened: it
 * creates tables on first use, runs migration hooks, validates the schema, then stores the open
 * database and starts invalidation tracking. The invalidation tracker watches the same table name
 * used in the SQL, and clearAllTables empties that table. No auto-migrations are registered, and
 * one type-converter class is listed.
 */
package com.elvalia.aifilterslib.operations.aimixvideo.datasource.local.generation

import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.util.DBUtil
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.work.impl.DatabaseQueries
import converter.DatabaseTypeConverter
import java.util.Collections

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
internal class WellaRiaVideoGenerationDatabase_Impl : WellaRiaVideoGenerationDatabase() {

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 1 passed to Delegate is the schema version; changing the table requires raising it,
    // along with a matching migration or a destructive fallback.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `aimixvideo_generation` (`correlationID` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `wellaRiaVideoGenerationContext` TEXT, PRIMARY KEY(`correlationID`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 stores the identity hash, and RoomOpenHelper compares it on later opens with the
        // first string passed after this delegate, so the two literals must stay identical.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '25f417d2a74f00c5f6bc01c704125fe0')")
      }

      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `aimixvideo_generation`")
        // After the table is dropped, each registered callback is told of the destructive
        // migration so it can react to the lost data.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase is set before the tracker is initialised and before callbacks run, so any
        // query they issue finds an open database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Before a migration runs, Room's FTS sync triggers are removed so they cannot fire
        // against tables that are being changed.
        DBUtil.dropFtsSyncTriggers(db)
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsWellaRiaVideoGeneration: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(3)
        // The 1 in the fourth argument marks correlationID as the first, and only, primary-key
        // column; the other columns pass 0.
        _columnsWellaRiaVideoGeneration.put("correlationID", TableInfo.Column("correlationID", "TEXT",
            true, 1, null, 1))
        _columnsWellaRiaVideoGeneration.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsWellaRiaVideoGeneration.put("wellaRiaVideoGenerationContext",
            TableInfo.Column("wellaRiaVideoGenerationContext", "TEXT", false, 0, null, 1))
        val _foreignKeysWellaRiaVideoGeneration: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesWellaRiaVideoGeneration: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoWellaRiaVideoGeneration: TableInfo = TableInfo("aimixvideo_generation",
            _columnsWellaRiaVideoGeneration, _foreignKeysWellaRiaVideoGeneration,
            _indicesWellaRiaVideoGeneration)
        val _existingWellaRiaVideoGeneration: TableInfo =
            TableInfo.read(db, "aimixvideo_generation")
        // On a mismatch, opening fails with a message printing both layouts, for example when
        // createdAt was stored as TEXT.
        if (!_infoWellaRiaVideoGeneration.equals(_existingWellaRiaVideoGeneration)) {
          return RoomOpenHelper.ValidationResult(false,
              "aimixvideo_generation(com.elvalia.aifilterslib.operations.aimixvideo.datasource.local.generation.WellaRiaVideoGenerationEntity).\n"
                  + " Expected:\n" + _infoWellaRiaVideoGeneration + "\n" + " Found:\n" +
                  _existingWellaRiaVideoGeneration)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "25f417d2a74f00c5f6bc01c704125fe0", "b9a1ceee8c2647bac4354627fd5befc5")
    val _sqliteConfigBuilder: SupportSQLiteOpenHelper.Configuration.Builder = SupportSQLiteOpenHelper.Configuration.builder(config.context)
    _sqliteConfigBuilder.name(config.name)
    _sqliteConfigBuilder.callback(_openCallback)
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = _sqliteConfigBuilder.build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Both maps are empty because there are no FTS shadow tables and no views; only
   * aimixvideo_generation is observed.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables,
        "aimixvideo_generation")
  }

  public override fun clearAllTables() {
    // The DELETE must not block the UI, so a call from the main thread is rejected.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `aimixvideo_generation`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // This runs after endTransaction because SQLite refuses VACUUM inside an open transaction.
      if (!DatabaseQueries.runQuery(_db, "PRAGMA wal_checkpoint(FULL)")) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Holds one entry, keyed by DatabaseTypeConverter, with an empty class list.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
        List<Class<*>>>()
    _typeConvertersMap.put(DatabaseTypeConverter::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * Both auto-migration methods return empty collections, so upgrades depend only on migrations
   * supplied elsewhere or on a destructive fallback.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out
        AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<androidx.room.migration.Migration> {
    val _autoMigrations: MutableList<androidx.room.migration.Migration> = mutableListOf()
    return _autoMigrations
  }
}
