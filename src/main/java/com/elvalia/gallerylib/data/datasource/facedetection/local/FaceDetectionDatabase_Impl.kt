/*
 * Implements the face detection database on top of Room's open-helper machinery. createOpenHelper
 * builds a RoomOpenHelper delegate that creates, drops and validates the single detected_photos
 * table and relays lifecycle events to registered callbacks, then builds the SQLite helper from
 * the given configuration. The invalidation tracker watches that same table, so observers learn of
 * writes to it. onOpen has to store the database and start the tracker before the user callbacks
 * run. The DAO is built on first request and reused afterward.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local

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

@Suppress("UNCHECKED_CAST")
public class FaceDetectionDatabase_Impl : FaceDetectionDatabase() {
  /**
   * Built on the first getFaceDetectionDao call and shared after that; Kotlin's default lazy is
   * synchronized, so concurrent first calls still get one instance.
   */
  private val _faceDetectionDao: Lazy<FaceDetectionDao> = lazy {
    FaceDetectionDaoImpl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Column types and NOT NULL flags here must match onValidateSchema exactly, or opening
        // fails validation; the Boolean field is stored as INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `detected_photos` (`photo_path` TEXT NOT NULL, `image_id` INTEGER NOT NULL, `face_count` INTEGER NOT NULL, `is_face_small` INTEGER NOT NULL, PRIMARY KEY(`photo_path`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the schema identity hash, which later opens compare with the expected hash passed
        // to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '677c50f9b8558fc9122a8127b3e0df8d')")
      }

      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        // Used on destructive migration: the table is dropped, then each registered callback is
        // told; mCallbacks is null-checked because none may have been added.
        db.execSQL("DROP TABLE IF EXISTS `detected_photos`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // Set before the tracker and callbacks run, so both see the open database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Clears any full-text sync triggers before migrating; no full-text table is declared
        // here.
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      public override fun onValidateSchema(db: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        val _columnsDetectedPhotos: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(4)
        // The 1 marks photo_path as the first primary-key column; the other columns pass 0 because
        // they are not in the key.
        _columnsDetectedPhotos.put("photo_path", TableInfo.Column("photo_path", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDetectedPhotos.put("image_id", TableInfo.Column("image_id", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDetectedPhotos.put("face_count", TableInfo.Column("face_count", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDetectedPhotos.put("is_face_small", TableInfo.Column("is_face_small", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDetectedPhotos: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesDetectedPhotos: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoDetectedPhotos: TableInfo = TableInfo("detected_photos", _columnsDetectedPhotos,
            _foreignKeysDetectedPhotos, _indicesDetectedPhotos)
        val _existingDetectedPhotos: TableInfo = TableInfo.read(db, "detected_photos")
        // Compares the table read from the file with the expected shape; any column, key or index
        // difference fails the open, and the message shows both shapes.
        if (!_infoDetectedPhotos.equals(_existingDetectedPhotos)) {
          return RoomOpenHelper.ValidationResult(false,
              "detected_photos(com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDaoItem).\n Expected:\n" +
                  _infoDetectedPhotos + "\n Found:\n" + _existingDetectedPhotos)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "677c50f9b8558fc9122a8127b3e0df8d", "4e757c1d2801e59f3ec1ae5b0c84c117")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The helper comes from the configured factory, so a custom factory set on the builder takes
    // effect here.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Only detected_photos is tracked; there are no shadow or view tables to map.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "detected_photos")
  }

  public override fun clearAllTables() {
    // Fails on the main thread unless main-thread queries were allowed, since the delete,
    // checkpoint and VACUUM below block.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `detected_photos`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs after the transaction ends, so the write-ahead log is written back into the main file
      // before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
        List<Class<*>>>()
    // The DAO needs no type converters, so its list is empty.
    _typeConvertersMap.put(FaceDetectionDao::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * No automatic migrations or specs are declared, so both of these return empty collections.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> = ArrayList()

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> =
      HashSet()

  public override fun getFaceDetectionDao(): FaceDetectionDao = _faceDetectionDao.value
}
