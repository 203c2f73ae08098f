/*
 * Room database for one table, cosplay_generation, at schema version 1. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops, opens and validates that table and passes each
 * event to the registered callbacks; the configured factory makes the helper. clearAllTables
 * deletes every row in a transaction, then checkpoints or vacuums. The remaining overrides report
 * no type converters, auto-migrations or tracked views.
 */
package com.elvalia.aifilterslib.operations.cosplay.datasource.local.generation

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.work.impl.DatabaseQueries
import dao.CosplayGenerationDao

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class CosplayGenerationDatabase_Impl : CosplayGenerationDatabase() {

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // correlationID is the primary key, so no two rows can share an ID. modelId and
        // cosplayGenerationContext may be null, but createdAt may not.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cosplay_generation` (`correlationID` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `modelId` TEXT, `cosplayGenerationContext` TEXT, PRIMARY KEY(`correlationID`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 holds the schema identity hash. Room compares it on open with the hash passed to
        // RoomOpenHelper to detect a schema that changed without a migration.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '769a9b9f05f4b7d7833b883c10370f70')")
      }

      // Runs on a destructive migration: the table is dropped, then each callback's
      // onDestructiveMigration is called.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `cosplay_generation`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The database is stored before the invalidation tracker is set up and before the
        // callbacks run, so both can reach it through this instance.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onOpen(db)
          }
        }
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Room's FTS sync triggers are dropped before any migration runs.
        dropFtsSyncTriggers(db)
      }

      // Builds the TableInfo the entity expects and compares it with what read finds in the file.
      // Any difference in columns, types, nullability or key position fails validation and reports
      // both descriptions.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsCosplayGeneration: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        // Primary-key position 1 marks correlationID as the only key column; 0 on the other
        // columns means they are not part of the key.
        _columnsCosplayGeneration.put("correlationID", TableInfo.Column("correlationID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayGeneration.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayGeneration.put("modelId", TableInfo.Column("modelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayGeneration.put("cosplayGenerationContext", TableInfo.Column("cosplayGenerationContext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCosplayGeneration: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCosplayGeneration: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoCosplayGeneration: TableInfo = TableInfo("cosplay_generation", _columnsCosplayGeneration, _foreignKeysCosplayGeneration, _indicesCosplayGeneration)
        val _existingCosplayGeneration: TableInfo = read(db, "cosplay_generation")
        if (!_infoCosplayGeneration.equals(_existingCosplayGeneration)) {
          return RoomOpenHelper.ValidationResult(false, ("""
              |cosplay_generation(com.elvalia.aifilterslib.operations.cosplay.datasource.local.generation.CosplayGenerationEntity).
              | Expected:
              |""".trimMargin() + _infoCosplayGeneration) + """
              | Found:
              |""".trimMargin() + _existingCosplayGeneration)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "769a9b9f05f4b7d7833b883c10370f70", "6dbb9616517275dc236a968dfd7653e8")
    // The file name comes from the configuration. Under SupportSQLiteOpenHelper's rules, a null
    // name gives an in-memory database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Only cosplay_generation is tracked; the empty maps mean no shadow tables and no views.
   */
  public override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "cosplay_generation")

  public override fun clearAllTables() {
    // Deleting every row is blocking work, so a main-thread call is rejected unless the builder
    // allowed main-thread queries.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `cosplay_generation`")
      super.setTransactionSuccessful()
    } finally {
      // endTransaction runs even if DELETE throws. The checkpoint follows after the transaction
      // closes, and VACUUM runs only when DatabaseQueries.runQuery returns false for it.
      super.endTransaction()
      if (!DatabaseQueries.runQuery(_db, "PRAGMA wal_checkpoint(FULL)")) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // An empty list records that CosplayGenerationDao needs no type converters.
    _typeConvertersMap.put(CosplayGenerationDao::class.java, emptyList<Class<*>>())
    return _typeConvertersMap
  }

  override fun getAutoMigrations(autoMigrationSpecsMap: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No auto-migrations are declared, so the list is always empty, whatever the specs map holds.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }
}
