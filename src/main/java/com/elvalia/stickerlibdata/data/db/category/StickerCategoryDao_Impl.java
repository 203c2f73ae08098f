/*
 * Stores and reads sticker category rows in the sticker_category table through Room on SQLite, and
 * reads market rows joined with their collections. Writes go through one insertion adapter that
 * binds nine columns, turning list-valued fields into strings with the category converter. Reads
 * walk a cursor and rebuild entities, decoding those strings back into lists. Each write runs in
 * its own transaction, and clearAndInsertCategories runs the superclass logic inside one outer
 * transaction. getStickerCategories returns a Flowable that re-queries whenever the table changes,
 * while the other reads block the calling thread.
 */
package com.elvalia.stickerlibdata.data.db.category;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata;
import com.elvalia.stickerlibdata.data.db.market.MarketTypeConverter;
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StickerCategoryDao_Impl extends StickerCategoryDao {
  // The database that every statement, query and transaction in this DAO runs against; the adapter
  // and the shared delete statement are both bound to it in the constructor.
  private final RoomDatabase __db;

  // Shared by all three insert methods. Its statement uses INSERT OR REPLACE, so a row that
  // conflicts on a key is overwritten instead of making the insert fail.
  private final EntityInsertionAdapter<StickerCategoryEntity> __insertionAdapterOfStickerCategoryEntity;

  // One converter instance is used both for binding on insert and for decoding in the category
  // reads, so both directions use the same string form for list fields.
  private final StickerCategoryTypeConverter __stickerCategoryTypeConverter = new StickerCategoryTypeConverter();

  // Holds the reusable delete statement; each clear call acquires it and must release it
  // afterwards so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfClearStickerCategories;

  // Used only by the join read of market rows; category reads decode with the category converter
  // instead.
  private final MarketTypeConverter __marketTypeConverter = new MarketTypeConverter();

  public StickerCategoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStickerCategoryEntity = new EntityInsertionAdapter<StickerCategoryEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column order here fixes the bind indices 1 to 9 used in bind below, so adding or
        // moving a column means renumbering every bind call.
        return "INSERT OR REPLACE INTO `sticker_category` (`categoryId`,`collectionMetadataList`,`categoryName`,`iconUrl`,`categoryIndex`,`displayType`,`spanCount`,`abGroup`,`availableAppTypes`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final StickerCategoryEntity value) {
        // String fields that may be null are bound as SQL NULL explicitly, because bindString does
        // not accept a null value.
        if (value.getCategoryId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCategoryId());
        }
        // The list is converted to a string first; if the converter returns null, the column
        // stores NULL rather than a string.
        final String _tmp = __stickerCategoryTypeConverter.collectionMetadataListToJson(value.getCollectionMetadataList());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        if (value.getCategoryName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCategoryName());
        }
        if (value.getIconUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getIconUrl());
        }
        // categoryIndex and spanCount are primitive ints, so they are bound directly and can never
        // be NULL.
        statement.bindLong(5, value.getCategoryIndex());
        if (value.getDisplayType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getDisplayType());
        }
        statement.bindLong(7, value.getSpanCount());
        // abGroup and availableAppTypes both go through the same string-list conversion, so they
        // share one stored format.
        final String _tmp_1 = __stickerCategoryTypeConverter.stringListToJson(value.getABGroup());
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_1);
        }
        final String _tmp_2 = __stickerCategoryTypeConverter.stringListToJson(value.getAvailableAppTypes());
        if (_tmp_2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_2);
        }
      }
    };
    this.__preparedStmtOfClearStickerCategories = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so running this statement removes every category row.
        final String _query = "DELETE FROM sticker_category ";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because the converters this DAO needs are created directly as fields
    // above.
    return Collections.emptyList();
  }

  @Override
  public void insertCategory(final StickerCategoryEntity category) {
    // Throws if called while a suspending transaction holds this database on another thread, which
    // keeps this blocking write from interleaving with it.
    __db.assertNotSuspendingTransaction();
    // endTransaction in the finally block commits only if setTransactionSuccessful ran; if the
    // insert throws, the transaction is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStickerCategoryEntity.insert(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDownloadedMarketCategories(final List<StickerCategoryEntity> categories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStickerCategoryEntity.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCategories(final List<StickerCategoryEntity> categories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStickerCategoryEntity.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearStickerCategories() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared holder. The outer finally returns it even when the
    // delete or the transaction throws, so the holder is not left stuck.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearStickerCategories.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearStickerCategories.release(_stmt);
    }
  }

  @Override
  public void clearAndInsertCategories(final List<StickerCategoryEntity> categories) {
    // Unlike the other writes, this one has no suspending-transaction check. Transactions that the
    // superclass code opens nest inside this one, so the clear and the inserts commit together or
    // roll back together.
    __db.beginTransaction();
    try {
      super.clearAndInsertCategories(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<StickerCategoryEntity>> getStickerCategories() {
    // The query has no arguments, so the statement is acquired with zero bind slots.
    final String _sql = "SELECT * FROM sticker_category";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the named table and reruns the callable on each change, so every emission is a
    // freshly built list. Subscribers see each write to sticker_category.
    return RxRoom.createFlowable(__db, new String[] {"sticker_category"}, new Callable<List<StickerCategoryEntity>>() {
      @Override
      @NonNull
      public List<StickerCategoryEntity> call() throws Exception {
        // The cursor is read directly, without copying it first and with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, so a change in table column order
          // does not break the mapping. A missing column throws.
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCollectionMetadataList = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionMetadataList");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
          final int _cursorIndexOfCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryIndex");
          final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "displayType");
          final int _cursorIndexOfSpanCount = CursorUtil.getColumnIndexOrThrow(_cursor, "spanCount");
          final int _cursorIndexOfABGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "abGroup");
          final int _cursorIndexOfAvailableAppTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAppTypes");
          // Capacity is preset to the row count, so the list does not resize while it fills.
          final List<StickerCategoryEntity> _result = new ArrayList<StickerCategoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StickerCategoryEntity _item;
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
            // The converter also receives null when the column is NULL, so what a NULL list column
            // becomes depends on the converter.
            _tmpCollectionMetadataList = __stickerCategoryTypeConverter.jsonToCollectionMetadataList(_tmp);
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
            // A NULL in this integer column reads as 0 through getInt, because it is not
            // null-checked.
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
            _tmpABGroup = __stickerCategoryTypeConverter.jsonToStringList(_tmp_1);
            final List<String> _tmpAvailableAppTypes;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAvailableAppTypes)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAvailableAppTypes);
            }
            _tmpAvailableAppTypes = __stickerCategoryTypeConverter.jsonToStringList(_tmp_2);
            // The arguments are passed by position, so their order must match the entity
            // constructor exactly.
            _item = new StickerCategoryEntity(_tmpCategoryId,_tmpCollectionMetadataList,_tmpCategoryName,_tmpIconUrl,_tmpCategoryIndex,_tmpDisplayType,_tmpSpanCount,_tmpABGroup,_tmpAvailableAppTypes);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays acquired so later emissions can
          // reuse it.
          _cursor.close();
        }
      }

      // The query is shared by every emission, so it is released only when the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<StickerCategoryEntity> getCategory(final String categoryId) {
    // With limit 1, the returned list holds at most one entity and is empty when no row matches.
    final String _sql = "SELECT * FROM sticker_category where categoryId = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL. In SQL, categoryId = NULL never matches, so a null argument
    // always gives an empty list.
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    // This read blocks the calling thread, so it is guarded the same way as the writes against an
    // active suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfCollectionMetadataList = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionMetadataList");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryIndex");
      final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "displayType");
      final int _cursorIndexOfSpanCount = CursorUtil.getColumnIndexOrThrow(_cursor, "spanCount");
      final int _cursorIndexOfABGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "abGroup");
      final int _cursorIndexOfAvailableAppTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAppTypes");
      final List<StickerCategoryEntity> _result = new ArrayList<StickerCategoryEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StickerCategoryEntity _item;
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
        // Decodes with the category converter, the same one used when these rows were written.
        _tmpCollectionMetadataList = __stickerCategoryTypeConverter.jsonToCollectionMetadataList(_tmp);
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
        _tmpABGroup = __stickerCategoryTypeConverter.jsonToStringList(_tmp_1);
        final List<String> _tmpAvailableAppTypes;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAvailableAppTypes)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAvailableAppTypes);
        }
        _tmpAvailableAppTypes = __stickerCategoryTypeConverter.jsonToStringList(_tmp_2);
        // Builds each row exactly as the Flowable read does, so the two reads produce equal
        // entities for the same row.
        _item = new StickerCategoryEntity(_tmpCategoryId,_tmpCollectionMetadataList,_tmpCategoryName,_tmpIconUrl,_tmpCategoryIndex,_tmpDisplayType,_tmpSpanCount,_tmpABGroup,_tmpAvailableAppTypes);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Flowable query, this statement is released right after its single use and goes
      // back to the pool.
      _statement.release();
    }
  }

  @Override
  public int getCategoryCount() {
    // count(*) always yields exactly one row in SQL, even for an empty table.
    final String _sql = "SELECT count(*) FROM sticker_category";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The fallback to 0 covers a cursor with no first row, which would otherwise leave the
      // result unassigned.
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
  public List<StickerMarketEntity> getDownloadedStickerMarketEntities() {
    // The inner join keeps only market rows whose collectionId has a matching sticker_collection
    // row. With SELECT *, the collectionId column appears once from each table, but the join
    // condition makes both values equal, so whichever index is found gives the same number.
    final String _sql = "SELECT * FROM sticker_market INNER JOIN sticker_collection ON sticker_collection.collectionId = sticker_market.collectionId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns from both joined tables are resolved by name. A column missing from either table
      // makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfMarketGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketGroupId");
      final int _cursorIndexOfMarketGroupPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "marketGroupPreviewImage");
      final int _cursorIndexOfMarketDetailCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "marketDetailCoverImage");
      final int _cursorIndexOfAvailableType = CursorUtil.getColumnIndexOrThrow(_cursor, "availableType");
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
        final String _tmpAvailableType;
        if (_cursor.isNull(_cursorIndexOfAvailableType)) {
          _tmpAvailableType = null;
        } else {
          _tmpAvailableType = _cursor.getString(_cursorIndexOfAvailableType);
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
        // List fields here are decoded with the market converter, not the category converter used
        // by the category reads.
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
        // collectionId is read as an int with no null check, so a NULL reads as 0.
        _tmpCollectionId = _cursor.getInt(_cursorIndexOfCollectionId);
        // isDownloaded is not a constructor argument, so it is applied through a setter after the
        // entity is built.
        _item = new StickerMarketEntity(_tmpMarketGroupId,_tmpMarketGroupPreviewImage,_tmpMarketDetailCoverImage,_tmpAvailableType,_tmpCategoryId,_tmpCollectionMetadataList,_tmpCategoryName,_tmpIconUrl,_tmpCategoryIndex,_tmpDisplayType,_tmpSpanCount,_tmpABGroup,_tmpAvailableAppTypes,_tmpCollectionId);
        final boolean _tmpIsDownloaded;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDownloaded);
        // The flag is stored as an integer, and any nonzero value counts as true: 1 gives true, 0
        // gives false.
        _tmpIsDownloaded = _tmp_3 != 0;
        _item.setDownloaded(_tmpIsDownloaded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
