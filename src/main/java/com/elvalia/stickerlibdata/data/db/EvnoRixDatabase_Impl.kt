/*
 * Implements the Room database behind three sticker tables. Its open helper creates, drops, opens
 * and validates `sticker_category`, `sticker_collection` and `sticker_market`, and the
 * invalidation tracker watches the same three tables. Each table gets one lazily built DAO, and
 * every DAO receives this instance. Room calls createOpenHelper and createInvalidationTracker
 * while the database is set up. On open, the delegate stores the connection and starts the tracker
 * before user callbacks run. Schema version 17, the identity hash written to room_master_table,
 * the SQL in createAllTables and the TableInfo in onValidateSchema must all change together.
 */
package com.elvalia.stickerlibdata.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.work.impl.DatabaseQueries
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryDao
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryDao_Impl
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionDao
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionDao_Impl
import com.elvalia.stickerlibdata.data.db.market.StickerMarketDao
import com.elvalia.stickerlibdata.data.db.market.StickerMarketDao_Impl

@Suppress("UNCHECKED_CAST")
public class EvnoRixDatabase_Impl : EvnoRixDatabase() {
  /**
   * Kotlin's default lazy is synchronized: the first read of stickerCategoryDao builds the DAO
   * once, even when threads race, and every later read returns that same instance.
   */
  private val _stickerCategoryDao: Lazy<StickerCategoryDao> = lazy {
    StickerCategoryDao_Impl(this)
  }

  /**
   * Follows the same single-instance rule as the category DAO.
   */
  private val _stickerCollectionDao: Lazy<StickerCollectionDao> = lazy {
    StickerCollectionDao_Impl(this)
  }

  /**
   * Follows the same single-instance rule as the category DAO.
   */
  private val _stickerMarketDao: Lazy<StickerMarketDao> = lazy {
    StickerMarketDao_Impl(this)
  }

  /**
   * Wraps the delegate in a RoomOpenHelper, which on each open chooses between creating, migrating
   * or validating using version 17 and the two hash strings passed after the delegate. It then
   * builds the SQLite helper from the configured factory.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(17) {
      public override fun createAllTables(db: SupportSQLiteDatabase): Unit {
        // Runs only for a new database file. Each column's type, NOT NULL flag, primary key and
        // DEFAULT must match onValidateSchema, or the next open fails validation. An example is
        // abGroup's DEFAULT '' paired with the "''" default there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_category` (`categoryId` TEXT NOT NULL, `collectionMetadataList` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `categoryIndex` INTEGER NOT NULL, `displayType` TEXT NOT NULL, `spanCount` INTEGER NOT NULL, `abGroup` TEXT NOT NULL DEFAULT '', `availableAppTypes` TEXT NOT NULL, PRIMARY KEY(`categoryId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_collection` (`collectionId` INTEGER NOT NULL, `isPremium` INTEGER NOT NULL, `collectionName` TEXT NOT NULL, `collectionStickers` TEXT NOT NULL, `availableAppTypes` TEXT NOT NULL, `localeNames` TEXT NOT NULL, `isDownloaded` INTEGER NOT NULL, PRIMARY KEY(`collectionId`))")
        // sticker_market repeats the category columns and adds collectionId and isDownloaded. Its
        // key is marketGroupId, so the same categoryId may appear on many rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_market` (`marketGroupId` TEXT NOT NULL, `marketGroupPreviewImage` TEXT NOT NULL, `marketDetailCoverImage` TEXT NOT NULL, `availableType` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `collectionMetadataList` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `categoryIndex` INTEGER NOT NULL, `displayType` TEXT NOT NULL, `spanCount` INTEGER NOT NULL, `abGroup` TEXT NOT NULL DEFAULT '', `availableAppTypes` TEXT NOT NULL, `collectionId` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, PRIMARY KEY(`marketGroupId`))")
        // The master table stores the identity hash that RoomOpenHelper checks against the hash
        // given to its constructor when an existing file is opened.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps exactly one row under id 42, even if this runs on a table that
        // already holds it.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '814faa71f588ec3d82739ce728c6441c')")
      }

      // Drops only the three entity tables, not room_master_table, and then tells each registered
      // callback about the destructive migration.
      public override fun dropAllTables(db: SupportSQLiteDatabase): Unit {
        db.execSQL("DROP TABLE IF EXISTS `sticker_category`")
        db.execSQL("DROP TABLE IF EXISTS `sticker_collection`")
        db.execSQL("DROP TABLE IF EXISTS `sticker_market`")
        // mCallbacks is null when no callbacks were registered, and the check skips the loop in
        // that case.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Runs after createAllTables on a new file and only forwards to the registered callbacks.
      public override fun onCreate(db: SupportSQLiteDatabase): Unit {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase): Unit {
        // mDatabase is set and the tracker is initialised before the user onOpen callbacks, so
        // those callbacks already see a live connection and working invalidation.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Runs before any migration step. This database declares no FTS tables, because the shadow
      // table map in createInvalidationTracker is empty.
      public override fun onPreMigrate(db: SupportSQLiteDatabase): Unit {
        dropFtsSyncTriggers(db)
      }

      // Nothing runs after migrations.
      public override fun onPostMigrate(db: SupportSQLiteDatabase): Unit {
      }

      // Builds the expected TableInfo for each table (its columns, with no foreign keys or
      // indices) and compares it with TableInfo.read of the file on disk. The first mismatch
      // returns false with a message naming the table, its entity class, and the Expected and
      // Found layouts. If all three tables match, it returns true.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The capacity 9 equals the column count. Column arguments are name, type, notNull,
        // primary key position, default and origin. A position of 1 marks the first (and here
        // only) key column, and 0 marks a non-key column.
        val _columnsStickerCategory: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
        _columnsStickerCategory.put("categoryId", TableInfo.Column("categoryId", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerCategory.put("collectionMetadataList", TableInfo.Column("collectionMetadataList",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerCategory.put("categoryName", TableInfo.Column("categoryName", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerCategory.put("iconUrl", TableInfo.Column("iconUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerCategory.put("categoryIndex", TableInfo.Column("categoryIndex", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerCategory.put("displayType", TableInfo.Column("displayType", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerCategory.put("spanCount", TableInfo.Column("spanCount", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // "''" is the SQL text of the empty default and must equal the DEFAULT clause read from
        // the existing table.
        _columnsStickerCategory.put("abGroup", TableInfo.Column("abGroup", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerCategory.put("availableAppTypes", TableInfo.Column("availableAppTypes",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty sets mean the table must have no foreign keys or indices. Adding an index in SQL
        // without listing it here causes a mismatch.
        val _foreignKeysStickerCategory: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesStickerCategory: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoStickerCategory: TableInfo = TableInfo("sticker_category", _columnsStickerCategory,
            _foreignKeysStickerCategory, _indicesStickerCategory)
        val _existingStickerCategory: TableInfo = TableInfo.read(db, "sticker_category")
        // Returning on the first failing table means later tables are not checked.
        if (!_infoStickerCategory.equals(_existingStickerCategory)) {
          // trimMargin strips everything up to each '|', so the message begins with the table name
          // followed by its entity class.
          return RoomOpenHelper.ValidationResult(false, """
              |sticker_category(com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity).
              | Expected:
              |""".trimMargin() + _infoStickerCategory + """
              |
              | Found:
              |""".trimMargin() + _existingStickerCategory)
        }
        // The capacity 7 matches the seven columns of sticker_collection, keyed by collectionId.
        val _columnsStickerCollection: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        _columnsStickerCollection.put("collectionId", TableInfo.Column("collectionId", "INTEGER",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerCollection.put("isPremium", TableInfo.Column("isPremium", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerCollection.put("collectionName", TableInfo.Column("collectionName", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerCollection.put("collectionStickers", TableInfo.Column("collectionStickers",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerCollection.put("availableAppTypes", TableInfo.Column("availableAppTypes",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerCollection.put("localeNames", TableInfo.Column("localeNames", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerCollection.put("isDownloaded", TableInfo.Column("isDownloaded", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStickerCollection: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesStickerCollection: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoStickerCollection: TableInfo = TableInfo("sticker_collection",
            _columnsStickerCollection, _foreignKeysStickerCollection, _indicesStickerCollection)
        val _existingStickerCollection: TableInfo = TableInfo.read(db, "sticker_collection")
        if (!_infoStickerCollection.equals(_existingStickerCollection)) {
          return RoomOpenHelper.ValidationResult(false, """
              |sticker_collection(com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity).
              | Expected:
              |""".trimMargin() + _infoStickerCollection + """
              |
              | Found:
              |""".trimMargin() + _existingStickerCollection)
        }
        // The capacity 15 matches the fifteen columns created for sticker_market, keyed by
        // marketGroupId.
        val _columnsStickerMarket: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(15)
        _columnsStickerMarket.put("marketGroupId", TableInfo.Column("marketGroupId", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerMarket.put("marketGroupPreviewImage", TableInfo.Column("marketGroupPreviewImage",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerMarket.put("marketDetailCoverImage", TableInfo.Column("marketDetailCoverImage",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerMarket.put("availableType", TableInfo.Column("availableType", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerMarket.put("categoryId", TableInfo.Column("categoryId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerMarket.put("collectionMetadataList", TableInfo.Column("collectionMetadataList",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerMarket.put("categoryName", TableInfo.Column("categoryName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerMarket.put("iconUrl", TableInfo.Column("iconUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerMarket.put("categoryIndex", TableInfo.Column("categoryIndex", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerMarket.put("displayType", TableInfo.Column("displayType", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerMarket.put("spanCount", TableInfo.Column("spanCount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerMarket.put("abGroup", TableInfo.Column("abGroup", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerMarket.put("availableAppTypes", TableInfo.Column("availableAppTypes", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerMarket.put("collectionId", TableInfo.Column("collectionId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStickerMarket.put("isDownloaded", TableInfo.Column("isDownloaded", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStickerMarket: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesStickerMarket: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoStickerMarket: TableInfo = TableInfo("sticker_market", _columnsStickerMarket,
            _foreignKeysStickerMarket, _indicesStickerMarket)
        val _existingStickerMarket: TableInfo = TableInfo.read(db, "sticker_market")
        if (!_infoStickerMarket.equals(_existingStickerMarket)) {
          return RoomOpenHelper.ValidationResult(false, """
              |sticker_market(com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity).
              | Expected:
              |""".trimMargin() + _infoStickerMarket + """
              |
              | Found:
              |""".trimMargin() + _existingStickerMarket)
        }
        // Reached only when all three tables match, and null means there is no error message.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "814faa71f588ec3d82739ce728c6441c", "3ea838b994a0f3681ae1e58d8ea38c57")
    // The helper opens the file named by config.name. Under SupportSQLiteOpenHelper, a null name
    // gives an in-memory database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Observes the three tables. The empty shadow table and view maps reflect that there are no FTS
   * tables or views.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "sticker_category", "sticker_collection",
        "sticker_market")
  }

  public override fun clearAllTables(): Unit {
    // Throws if called on the main thread, because the deletes below block on disk I/O.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // The three deletes share one transaction, so either all rows go or, if a DELETE throws,
      // none do.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `sticker_category`")
      _db.execSQL("DELETE FROM `sticker_collection`")
      _db.execSQL("DELETE FROM `sticker_market`")
      super.setTransactionSuccessful()
    } finally {
      // endTransaction sits in finally so the transaction always closes. Without
      // setTransactionSuccessful having run, it rolls back.
      super.endTransaction()
      // Runs after the transaction has ended, because SQLite cannot VACUUM inside a transaction.
      // VACUUM runs only when the full WAL checkpoint call returns false.
      if(!DatabaseQueries.runQuery(_db, "PRAGMA wal_checkpoint(FULL)")) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the type converters its implementation needs, so Room can check
   * that the configuration supplies them.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(StickerCategoryDao::class.java, StickerCategoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StickerCollectionDao::class.java, StickerCollectionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StickerMarketDao::class.java, StickerMarketDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set because no auto-migration specs are required.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list because no auto-migrations exist. Moving past version 17 relies on
   * migrations supplied in the configuration.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf<Migration>()
    return _autoMigrations
  }

  /**
   * Each getter returns the lazily built DAO, creating it on the first call only.
   */
  public override val stickerCategoryDao: StickerCategoryDao
    get() = _stickerCategoryDao.value

  public override val stickerCollectionDao: StickerCollectionDao
    get() = _stickerCollectionDao.value

  public override val stickerMarketDao: StickerMarketDao
    get() = _stickerMarketDao.value
}
