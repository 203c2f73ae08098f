/*
 * Stores and reads sticker collection rows in the sticker_collection table through Room. The
 * constructor prepares one insert adapter and two reusable delete statements that share one
 * database. Sticker, app type and locale name lists pass through a single type converter instance:
 * they are turned into text on insert and parsed back when rows are read. Writes and the one-shot
 * counts run on the caller's thread, inside Room transactions or cursors that are closed before
 * returning. The two Flowable queries rerun their bound statement each time Room reports that
 * sticker_collection changed.
 */
package com.elvalia.stickerlibdata.data.db.collection;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RxRoom;

import io.reactivex.Flowable;

import com.elvalia.stickerlibdata.data.remote.model.LocaleName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.room.CursorUtil;
import app.room.RoomFtsTriggerUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StickerCollectionDao_Impl extends StickerCollectionDao {
  // Database shared by every statement and query in this class; its transaction methods wrap each
  // write.
  private final RoomDatabase __db;

  // Builds and binds the upsert statement; it is created once in the constructor and reused for
  // each insert.
  private final EntityInsertionAdapter<StickerCollectionEntity> __insertionAdapterOfStickerCollectionEntity;

  // One converter instance serves both directions, so text written by bind is parsed back by the
  // same object in getStickerCollection.
  private final StickerCollectionTypeConverter __stickerCollectionTypeConverter = new StickerCollectionTypeConverter();

  // Reusable delete statements: acquire hands out the compiled statement and release returns it,
  // so each use must end with release.
  private final SharedSQLiteStatement __preparedStmtOfClearStickerCollection;

  private final SharedSQLiteStatement __preparedStmtOfClearStickerCollections;

  public StickerCollectionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStickerCollectionEntity = new EntityInsertionAdapter<StickerCollectionEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // This column order fixes bind indices 1 to 7 below; a row whose key clashes with a stored
        // row replaces it instead of failing.
        return "INSERT OR REPLACE INTO `sticker_collection` (`collectionId`,`isPremium`,`collectionName`,`collectionStickers`,`availableAppTypes`,`localeNames`,`isDownloaded`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final StickerCollectionEntity entity) {
        statement.bindLong(1, entity.getCollectionId());
        // The boolean is stored as 1 or 0 and read back as true for any nonzero value.
        final int _tmp = entity.isPremium() ? 1 : 0;
        statement.bindLong(2, _tmp);
        // bindString is not given null, so a missing name is bound as SQL NULL instead.
        if (entity.getCollectionName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCollectionName());
        }
        // Each list is turned into text by the converter; if the converter returns null, the
        // column is bound as NULL.
        final String _tmp_1 = __stickerCollectionTypeConverter.stickerListToJson(entity.getCollectionStickers());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        final String _tmp_2 = __stickerCollectionTypeConverter.stringListToJson(entity.getAvailableAppTypes());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_2);
        }
        final String _tmp_3 = __stickerCollectionTypeConverter.localNameListToJson(entity.getLocaleNames());
        if (_tmp_3 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_3);
        }
        // isDownloaded is already an int here and is stored unchanged, unlike isPremium.
        statement.bindLong(7, entity.isDownloaded());
      }
    };
    this.__preparedStmtOfClearStickerCollection = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM sticker_collection WHERE collectionId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearStickerCollections = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM sticker_collection";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because the only converter used is the field created in this class, not one supplied
    // by the database.
    return Collections.emptyList();
  }

  @Override
  public void insertCollection(final StickerCollectionEntity stickerCollectionEntity) {
    // Room throws here if this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
      // back.
      __insertionAdapterOfStickerCollectionEntity.insert(stickerCollectionEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int isCollectionExist(final int collectionId) {
    // COUNT(*) yields exactly one row, so the fallback to 0 is only defensive; an id with no rows
    // gives 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM sticker_collection WHERE collectionId = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = RoomFtsTriggerUtil.queryCursor(__db, _statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both freed on every path, including an exception from
      // getInt.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<StickerCollectionEntity> getStickerCollection(final int collectionId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sticker_collection WHERE collectionId = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    // The callable reruns whenever Room invalidates sticker_collection and reuses the same bound
    // statement, so the statement is not released after each run.
    return RxRoom.createFlowable(__db, new String[]{"sticker_collection"}, new Callable<StickerCollectionEntity>() {
      @Override
      @NonNull
      public StickerCollectionEntity call() throws Exception {
        final Cursor _cursor = RoomFtsTriggerUtil.queryCursor(__db, _statement);
        try {
          // Column indices are looked up by name, so the column order of SELECT * does not matter;
          // a missing column throws.
          final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
          final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
          final int _cursorIndexOfCollectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionName");
          final int _cursorIndexOfCollectionStickers = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionStickers");
          final int _cursorIndexOfAvailableAppTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAppTypes");
          final int _cursorIndexOfLocaleNames = CursorUtil.getColumnIndexOrThrow(_cursor, "localeNames");
          final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
          final StickerCollectionEntity _result;
          // Only the first row is mapped; when no row has this id the callable returns null.
          if (_cursor.moveToFirst()) {
            final int _tmpCollectionId;
            _tmpCollectionId = _cursor.getInt(_cursorIndexOfCollectionId);
            final boolean _tmpIsPremium;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
            _tmpIsPremium = _tmp != 0;
            final String _tmpCollectionName;
            if (_cursor.isNull(_cursorIndexOfCollectionName)) {
              _tmpCollectionName = null;
            } else {
              _tmpCollectionName = _cursor.getString(_cursorIndexOfCollectionName);
            }
            final List<LocalSticker> _tmpCollectionStickers;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCollectionStickers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCollectionStickers);
            }
            // A NULL column reaches the converter as null; what it returns then is up to the
            // converter.
            _tmpCollectionStickers = __stickerCollectionTypeConverter.jsonToStickerList(_tmp_1);
            final List<String> _tmpAvailableAppTypes;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAvailableAppTypes)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAvailableAppTypes);
            }
            _tmpAvailableAppTypes = __stickerCollectionTypeConverter.jsonToStringList(_tmp_2);
            final List<LocaleName> _tmpLocaleNames;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLocaleNames)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfLocaleNames);
            }
            _tmpLocaleNames = __stickerCollectionTypeConverter.jsonToLocaleNameList(_tmp_3);
            final int _tmpIsDownloaded;
            _tmpIsDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded);
            _result = new StickerCollectionEntity(_tmpCollectionId,_tmpIsPremium,_tmpCollectionName,_tmpCollectionStickers,_tmpAvailableAppTypes,_tmpLocaleNames,_tmpIsDownloaded);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query is released only when the callable is garbage collected, since later
        // reruns still need it.
        _statement.release();
      }
    });
  }

  @Override
  public int getCollectionCount() {
    // Counts every row in the table; an empty table gives 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM sticker_collection", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = RoomFtsTriggerUtil.queryCursor(__db, _statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<Integer>> getDownloadedStickerCollectionIds() {
    // isDownloaded is an int column and only rows holding exactly 1 match; a stored 2, for
    // example, is left out.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT collectionId FROM sticker_collection where isDownloaded = 1", 0);
    return RxRoom.createFlowable(__db, new String[]{"sticker_collection"}, new Callable<List<Integer>>() {
      @Override
      @NonNull
      public List<Integer> call() throws Exception {
        final Cursor _cursor = RoomFtsTriggerUtil.queryCursor(__db, _statement);
        try {
          // The list is presized to the row count; each row's collectionId becomes one element, or
          // null for a NULL value.
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void clearStickerCollection(final int collectionId) {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and returned in the outer finally, so it goes
    // back to the pool even when the delete or the transaction fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearStickerCollection.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, collectionId);
    try {
      __db.beginTransaction();
      try {
        // Deleting an id that has no row changes nothing and still commits.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearStickerCollection.release(_stmt);
    }
  }

  @Override
  public void clearStickerCollections() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearStickerCollections.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every row in one transaction; on an empty table nothing changes.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearStickerCollections.release(_stmt);
    }
  }
}
