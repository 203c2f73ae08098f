/*
 * Persists and streams sticker market entries in the sticker_market table through Room. The
 * constructor sets up one upsert adapter with fifteen bound columns and one shared statement that
 * empties the table. The three list fields are turned into text by a single converter on write and
 * parsed back on read. The two insert methods and the clear run synchronously inside transactions.
 * getStickerMarketEntities returns a Flowable that re-reads the whole table each time Room reports
 * a change to sticker_market. isDownloaded is written with the rest of the row, but on read it is
 * set on each entity after construction.
 */
package com.elvalia.stickerlibdata.data.db.market;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RxRoom;

import io.reactivex.Flowable;

import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.room.CursorUtil;
import app.room.RoomFtsTriggerUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StickerMarketDao_Impl extends StickerMarketDao {
  // Database that backs every statement here and supplies the transactions around writes.
  private final RoomDatabase __db;

  // Compiled once with the upsert SQL below; it serves both the single-entity insert and the list
  // insert.
  private final EntityInsertionAdapter<StickerMarketEntity> __insertionAdapterOfStickerMarketEntity;

  // Shared by bind and by the read callable, so text written for the list columns is parsed back
  // by the same converter.
  private final MarketTypeConverter __marketTypeConverter = new MarketTypeConverter();

  // Reusable statement that empties the table; each acquire must be paired with release.
  private final SharedSQLiteStatement __preparedStmtOfClearStickerMarketEntities;

  public StickerMarketDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the SQL and bind fills one row; bind runs once for each entity
    // inserted.
    this.__insertionAdapterOfStickerMarketEntity = new EntityInsertionAdapter<StickerMarketEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column list fixes bind positions 1 to 15, and a key clash replaces the stored row.
        // The availableType column receives getAvailableMarketType.
        return "INSERT OR REPLACE INTO `sticker_market` (`marketGroupId`,`marketGroupPreviewImage`,`marketDetailCoverImage`,`availableType`,`categoryId`,`collectionMetadataList`,`categoryName`,`iconUrl`,`categoryIndex`,`displayType`,`spanCount`,`abGroup`,`availableAppTypes`,`collectionId`,`isDownloaded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final StickerMarketEntity entity) {
        // Each nullable string is bound as SQL NULL when absent, since bindString is not given
        // null.
        if (entity.getMarketGroupId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMarketGroupId());
        }
        if (entity.getMarketGroupPreviewImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMarketGroupPreviewImage());
        }
        if (entity.getMarketDetailCoverImage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMarketDetailCoverImage());
        }
        if (entity.getAvailableMarketType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAvailableMarketType());
        }
        if (entity.getCategoryId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCategoryId());
        }
        // The metadata list becomes text through the converter; a null result is stored as NULL.
        final String _tmp = __marketTypeConverter.collectionMetadataListToJson(entity.getCollectionMetadataList());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        if (entity.getCategoryName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCategoryName());
        }
        if (entity.getIconUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getIconUrl());
        }
        // categoryIndex and spanCount are ints, so they are always bound as numbers and never as
        // NULL.
        statement.bindLong(9, entity.getCategoryIndex());
        if (entity.getDisplayType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDisplayType());
        }
        statement.bindLong(11, entity.getSpanCount());
        // abGroup and availableAppTypes both go through stringListToJson and so share one text
        // format.
        final String _tmp_1 = __marketTypeConverter.stringListToJson(entity.getABGroup());
        if (_tmp_1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_1);
        }
        final String _tmp_2 = __marketTypeConverter.stringListToJson(entity.getAvailableAppTypes());
        if (_tmp_2 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_2);
        }
        statement.bindLong(14, entity.getCollectionId());
        // Stored as 1 or 0; the reader treats any nonzero value as true.
        final int _tmp_3 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(15, _tmp_3);
      }
    };
    this.__preparedStmtOfClearStickerMarketEntities = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With no WHERE clause this removes every market row in one statement.
        final String _query = "DELETE FROM sticker_market ";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because the converter is the field created in this class.
    return Collections.emptyList();
  }

  @Override
  public void insertMarketEntities(final List<StickerMarketEntity> marketEntities) {
    // Room throws here if this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are written in one transaction, so if any insert throws none of them is
      // committed; an empty list commits with no change.
      __insertionAdapterOfStickerMarketEntity.insert(marketEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMarketEntity(final StickerMarketEntity marketEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same upsert as the list form, applied to a single entity in its own transaction.
      __insertionAdapterOfStickerMarketEntity.insert(marketEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<StickerMarketEntity>> getStickerMarketEntities() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sticker_market", 0);
    // Room reruns this callable after any write to sticker_market, including the inserts and clear
    // in this class, so subscribers receive the full table again each time.
    return RxRoom.createFlowable(__db, new String[]{"sticker_market"}, new Callable<List<StickerMarketEntity>>() {
      @Override
      @NonNull
      public List<StickerMarketEntity> call() throws Exception {
        // A fresh cursor is opened on each rerun and closed in finally before the list is
        // returned.
        final Cursor _cursor = RoomFtsTriggerUtil.queryCursor(__db, _statement);
        try {
          // Indices are resolved by column name once per run, and a missing column throws. The
          // availableType column feeds the availableMarketType value.
          final int _cursorIndexOfMarketGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketGroupId");
          final int _cursorIndexOfMarketGroupPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "marketGroupPreviewImage");
          final int _cursorIndexOfMarketDetailCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "marketDetailCoverImage");
          final int _cursorIndexOfAvailableMarketType = CursorUtil.getColumnIndexOrThrow(_cursor, "availableType");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCollectionMetadataList = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionMetadataList");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
          final int _cursorIndexOfCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryIndex");
          final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "displayType");
          final int _cursorIndexOfSpanCount = CursorUtil.getColumnIndexOrThrow(_cursor, "spanCount");
          final int _cursorIndexOfABGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "abGroup");
          final int _cursorIndexOfAvailableAppTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAppTypes");
          final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
          final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
          // Presized to the row count; rows are mapped in cursor order, and an empty table yields
          // an empty list rather than null.
          final List<StickerMarketEntity> _result = new ArrayList<StickerMarketEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StickerMarketEntity _item;
            final String _tmpMarketGroupId;
            if (_cursor.isNull(_cursorIndexOfMarketGroupId)) {
              _tmpMarketGroupId = null;
            } else {
              _tmpMarketGroupId = _cursor.getString(_cursorIndexOfMarketGroupId);
            }
            final String _tmpMarketGroupPreviewImage;
            if (_cursor.isNull(_cursorIndexOfMarketGroupPreviewImage)) {
              _tmpMarketGroupPreviewImage = null;
            } else {
              _tmpMarketGroupPreviewImage = _cursor.getString(_cursorIndexOfMarketGroupPreviewImage);
            }
            final String _tmpMarketDetailCoverImage;
            if (_cursor.isNull(_cursorIndexOfMarketDetailCoverImage)) {
              _tmpMarketDetailCoverImage = null;
            } else {
              _tmpMarketDetailCoverImage = _cursor.getString(_cursorIndexOfMarketDetailCoverImage);
            }
            final String _tmpAvailableMarketType;
            if (_cursor.isNull(_cursorIndexOfAvailableMarketType)) {
              _tmpAvailableMarketType = null;
            } else {
              _tmpAvailableMarketType = _cursor.getString(_cursorIndexOfAvailableMarketType);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            final List<CollectionMetadata> _tmpCollectionMetadataList;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCollectionMetadataList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCollectionMetadataList);
            }
            // A NULL column is handed to the converter as null; the converter decides the result.
            _tmpCollectionMetadataList = __marketTypeConverter.jsonToCollectionMetadataList(_tmp);
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpIconUrl;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIconUrl = null;
            } else {
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            }
            final int _tmpCategoryIndex;
            _tmpCategoryIndex = _cursor.getInt(_cursorIndexOfCategoryIndex);
            final String _tmpDisplayType;
            if (_cursor.isNull(_cursorIndexOfDisplayType)) {
              _tmpDisplayType = null;
            } else {
              _tmpDisplayType = _cursor.getString(_cursorIndexOfDisplayType);
            }
            final int _tmpSpanCount;
            _tmpSpanCount = _cursor.getInt(_cursorIndexOfSpanCount);
            final List<String> _tmpABGroup;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfABGroup)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfABGroup);
            }
            _tmpABGroup = __marketTypeConverter.jsonToStringList(_tmp_1);
            final List<String> _tmpAvailableAppTypes;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAvailableAppTypes)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAvailableAppTypes);
            }
            _tmpAvailableAppTypes = __marketTypeConverter.jsonToStringList(_tmp_2);
            final int _tmpCollectionId;
            _tmpCollectionId = _cursor.getInt(_cursorIndexOfCollectionId);
            // The constructor has no isDownloaded parameter, so that flag is read afterwards and
            // applied with setDownloaded.
            _item = new StickerMarketEntity(_tmpMarketGroupId,_tmpMarketGroupPreviewImage,_tmpMarketDetailCoverImage,_tmpAvailableMarketType,_tmpCategoryId,_tmpCollectionMetadataList,_tmpCategoryName,_tmpIconUrl,_tmpCategoryIndex,_tmpDisplayType,_tmpSpanCount,_tmpABGroup,_tmpAvailableAppTypes,_tmpCollectionId);
            final boolean _tmpIsDownloaded;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDownloaded);
            // For example, a stored 1 gives true and a stored 0 gives false.
            _tmpIsDownloaded = _tmp_3 != 0;
            _item.setDownloaded(_tmpIsDownloaded);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Released only when the callable is garbage collected, since each rerun reuses this
        // pooled query.
        _statement.release();
      }
    });
  }

  @Override
  public void clearStickerMarketEntities() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the transaction and released in the outer finally, so the statement returns
    // to the pool even if the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearStickerMarketEntities.acquire();
    try {
      __db.beginTransaction();
      try {
        // If executeUpdateDelete throws before success is marked, endTransaction rolls the delete
        // back.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearStickerMarketEntities.release(_stmt);
    }
  }
}
