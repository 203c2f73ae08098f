/*
 * Builds the Room database for the `wellaria_generation` table. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates, drops, opens and validates that schema, then passes it to
 * the SQLite open helper factory from the configuration. On open, the delegate stores the database
 * and initialises the invalidation tracker built by createInvalidationTracker, so observers are
 * told about changes to the table. clearAllTables deletes every row inside a transaction after
 * Room's main-thread check. No auto-migrations or auto-migration specs are declared, and the DAO
 * class is registered with no required type converters.
 */
package com.elvalia.aifilterslib.operations.wellaria.datasource.local.generation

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
import dao.AiMixGenerationDao
import java.util.Collections

/**
 * Room implementation for a single table, `wellaria_generation`, at schema version 1.
 */
public class WellaRiaGenerationDatabase_Impl : WellaRiaGenerationDatabase() {

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Delegate version 1 is the schema version. The two hash strings passed after the delegate are
    // what Room compares with the hash stored in the database to detect a schema that does not
    // match this code.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
        object : RoomOpenHelper.Delegate(1) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // `correlationID` is the text primary key. `createdAt` is required, and
        // `wellaRiaGenerationContext` may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `wellaria_generation` (`correlationID` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `wellaRiaGenerationContext` TEXT, PRIMARY KEY(`correlationID`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The row with id 42 in room_master_table records the identity hash, so later opens can
        // compare it with the hash given to RoomOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0721855c4b1153c675758e236cfc9f04')")
      }

      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `wellaria_generation`")
        // Registered callbacks are told about the destructive migration after the table is
        // dropped. A null callback list skips this loop.
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onDestructiveMigration(db)
          }
        }
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onCreate(db)
          }
        }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // The open database is stored and the invalidation tracker is initialised before any user
        // onOpen callback runs, so the tracker is ready when those callbacks run.
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Runs before migrations. The matching onPostMigrate below does nothing afterwards.
        DBUtil.dropFtsSyncTriggers(db)
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Describes the table the entity expects. Each entry gives the column name, type, not-null
        // flag and primary-key position: 1 for correlationID and 0 for the columns that are not
        // keys.
        val _columnsAiMixgeneration: HashMap<String, TableInfo.Column> = HashMap(3)
        _columnsAiMixgeneration.put("correlationID", TableInfo.Column("correlationID", "TEXT", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAiMixgeneration.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAiMixgeneration.put("wellaRiaGenerationContext", TableInfo.Column("wellaRiaGenerationContext",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys or indices are expected. If the live table had an extra index, the
        // comparison below would fail.
        val _foreignKeysAiMixgeneration: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesAiMixgeneration: HashSet<TableInfo.Index> = HashSet(0)
        val _infoAiMixgeneration: TableInfo = TableInfo("wellaria_generation",
            _columnsAiMixgeneration, _foreignKeysAiMixgeneration, _indicesAiMixgeneration)
        val _existingAiMixgeneration: TableInfo = TableInfo.read(db, "wellaria_generation")
        // Any difference between the expected table info and the one read from disk returns a
        // failed result. Its message prints both, for example when createdAt is missing or
        // correlationID allows null.
        if (!_infoAiMixgeneration.equals(_existingAiMixgeneration)) {
          return RoomOpenHelper.ValidationResult(false, """
              |wellaria_generation(com.elvalia.aifilterslib.operations.wellaria.datasource.local.generation.WellaRiaGenerationEntity).
              | Expected:
              |""".trimMargin() + _infoAiMixgeneration + """
              |
              | Found:
              |""".trimMargin() + _existingAiMixgeneration)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "0721855c4b1153c675758e236cfc9f04", "db79dc7e835c56df9faa25108dec38f0")
    // The SQLite configuration takes the context, the file name and the callback above. The
    // factory from Room's config decides which helper implementation is built.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    // Only `wellaria_generation` is tracked, with no shadow or view tables.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "wellaria_generation")
  }

  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.getOpenHelper().getWritableDatabase()
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `wellaria_generation`")
      super.setTransactionSuccessful()
    } finally {
      // endTransaction runs in finally, so a failed DELETE still ends the transaction. The
      // transaction commits only if setTransactionSuccessful was reached after the DELETE.
      super.endTransaction()
      // After the transaction ends, a full WAL checkpoint is run through DatabaseQueries.runQuery.
      // VACUUM runs only when that call returns false.
      if (!DatabaseQueries.runQuery(_db, "PRAGMA wal_checkpoint(FULL)")) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Returns an empty list because no auto-migrations exist for schema version 1.
   */
  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> = ArrayList<Migration>()

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    // AiMixGenerationDao is mapped to an empty list, so it declares no required type converters.
    _typeConvertersMap.put(AiMixGenerationDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

}
