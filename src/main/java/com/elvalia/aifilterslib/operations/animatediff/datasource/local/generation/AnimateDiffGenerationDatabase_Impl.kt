/*
 * Implements a Room database over one table, animate_diff_generation, keyed by a text
 * correlationID with a required createdAt integer and a nullable text context. createOpenHelper
 * hands a schema-version-1 RoomOpenHelper delegate to the configured SQLite open helper factory.
 * That delegate creates, drops and checks the table, and passes create, open and
 * destructive-migration events to registered callbacks. onOpen keeps the connection and starts the
 * invalidation tracker built by createInvalidationTracker. clearAllTables empties the table in a
 * transaction and may then compact the file.
 */
package com.elvalia.aifilterslib.operations.animatediff.datasource.local.generation

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.Migration
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.work.impl.DatabaseQueries
import converter.Converters

class AnimateDiffGenerationDatabase_Impl : AnimateDiffGenerationDatabase() {
  /**
   * Watches only animate_diff_generation; the two empty maps mean there are no FTS shadow tables
   * and no views to map onto it.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap = HashMap<String, String>(0)
    val _viewTables = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "animate_diff_generation")
  }

  public override fun clearAllTables() {
    // Room's main-thread guard runs first, because the delete, checkpoint and VACUUM below block
    // on disk I/O.
    super.assertNotMainThread()
    val _db = super.getOpenHelper().writableDatabase
    try {
      // The delete commits only if it reaches setTransactionSuccessful; if execSQL throws,
      // endTransaction rolls it back.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `animate_diff_generation`")
      super.setTransactionSuccessful()
    } finally {
      // endTransaction sits in finally so the transaction closes even on failure, and it must come
      // before VACUUM because SQLite refuses VACUUM inside a transaction.
      super.endTransaction()
      // Checkpoints the write-ahead log; VACUUM runs only when the check returns false
      if (!DatabaseQueries.runQuery(_db, "PRAGMA wal_checkpoint(FULL)")) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 1 is the schema version. The two strings after the delegate are the identity hash and a
    // legacy hash, which Room compares with the stored one when it opens the file.
    val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(connection: SupportSQLiteDatabase) {
        // Because correlationID is the primary key, a second row with the same ID conflicts.
        // createdAt may not be null, while animateDiffGenerationContext may be.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `animate_diff_generation` (`correlationID` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `animateDiffGenerationContext` TEXT, PRIMARY KEY(`correlationID`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single master row, whose hash must equal the identity hash
        // passed to RoomOpenHelper below.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fc6887e1466b1dac4bdd613b83772864')")
      }

      public override fun dropAllTables(connection: SupportSQLiteDatabase) {
        connection.execSQL("DROP TABLE IF EXISTS `animate_diff_generation`")
        // Callbacks hear about the destructive migration only after the table is gone, so they can
        // react to the lost data.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onDestructiveMigration(connection)
          }
        }
      }

      public override fun onCreate(connection: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onCreate(connection)
          }
        }
      }

      public override fun onOpen(connection: SupportSQLiteDatabase) {
        // The connection is saved before tracker setup and callbacks, so both see the database as
        // open.
        mDatabase = connection
        internalInitInvalidationTracker(connection)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onOpen(connection)
          }
        }
      }

      public override fun onPreMigrate(connection: SupportSQLiteDatabase) {
        // Drops any FTS sync triggers before migrations change tables.
        DBUtil.dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SupportSQLiteDatabase) {
      }

      // Builds the expected table from the entity, reads the actual one from the live file and
      // compares them. A mismatch fails the open with both descriptions.
      public override fun onValidateSchema(connection: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsAnimateDiffGeneration: HashMap<String, TableInfo.Column> = HashMap(3)
        // primaryKeyPosition 1 marks correlationID as the first and only key column, while 0 on
        // the other columns keeps them out of the key.
        _columnsAnimateDiffGeneration.put("correlationID", TableInfo.Column("correlationID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnimateDiffGeneration.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnimateDiffGeneration.put("animateDiffGenerationContext", TableInfo.Column("animateDiffGenerationContext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAnimateDiffGeneration: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesAnimateDiffGeneration: HashSet<TableInfo.Index> = HashSet(0)
        val _infoAnimateDiffGeneration: TableInfo = TableInfo("animate_diff_generation", _columnsAnimateDiffGeneration, _foreignKeysAnimateDiffGeneration, _indicesAnimateDiffGeneration)
        val _existingAnimateDiffGeneration: TableInfo = TableInfo.read(connection, "animate_diff_generation")
        if (!_infoAnimateDiffGeneration.equals(_existingAnimateDiffGeneration)) {
          return RoomOpenHelper.ValidationResult(false, "animate_diff_generation(com.elvalia.aifilterslib.operations.animatediff.datasource.local.generation.AnimateDiffGenerationEntity).\n Expected:\n" + _infoAnimateDiffGeneration + "\n Found:\n" + _existingAnimateDiffGeneration)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "fc6887e1466b1dac4bdd613b83772864", "25e3c505cb653449947c897940874bf8")
    // The name comes from the Room config and the open callback is the RoomOpenHelper above, so
    // schema checks run on every open.
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
    .name(config.name)
    .callback(_openCallback)
    .build()
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    // Registers Converters as a required converter class, mapped to an empty list.
    _typeConvertersMap.put(Converters::class.java, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No auto-migrations are declared, so a version change needs manual migrations or a
    // destructive fallback.
    val _autoMigrations: ArrayList<Migration> = ArrayList()
    return _autoMigrations
  }
}
