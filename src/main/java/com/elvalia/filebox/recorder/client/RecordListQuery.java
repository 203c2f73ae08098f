/*
 * Reads every row of a bound SELECT into a list of RecordEntity. Column indexes are resolved by
 * name once, and each row is then mapped in the constructor's argument order. The cursor is closed
 * in finally, and the statement is released only when this object is finalized.
 */
package com.elvalia.filebox.recorder.client;

import android.database.Cursor;

import app.room.CursorUtil;
import app.room.RoomFtsTriggerUtil;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RecordListQuery implements Callable {
    public final RecordDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public RecordListQuery(RecordDaoImpl dao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = dao;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        Cursor query = RoomFtsTriggerUtil.queryCursor(this.dao.database, this.statement);
        try {
            // Columns are looked up by name, so their order in the table does not matter; a
            // missing column throws before any row is read.
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(query, "url");
            int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(query, "file_name");
            int _cursorIndexOfEncodedFileName = CursorUtil.getColumnIndexOrThrow(query, "encoded_file_name");
            int _cursorIndexOfFileExtension = CursorUtil.getColumnIndexOrThrow(query, "file_extension");
            int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(query, "file_path");
            int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(query, "created_at");
            int _cursorIndexOfLastReadAt = CursorUtil.getColumnIndexOrThrow(query, "last_read_at");
            int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(query, "etag");
            int _cursorIndexOfFileTotalLength = CursorUtil.getColumnIndexOrThrow(query, "file_total_length");
            // Sized from getCount, so a query with no rows returns an empty list instead of
            // failing.
            List<RecordEntity> _result = new ArrayList<>(query.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one.
            while (query.moveToNext()) {
                // Text columns are null-checked and may yield null. created_at, last_read_at and
                // file_total_length are read with getLong without a null check.
                RecordEntity _item = new RecordEntity((query.isNull(_cursorIndexOfUrl) ? null : query.getString(_cursorIndexOfUrl)), (query.isNull(_cursorIndexOfFileName) ? null : query.getString(_cursorIndexOfFileName)), (query.isNull(_cursorIndexOfEncodedFileName) ? null : query.getString(_cursorIndexOfEncodedFileName)), (query.isNull(_cursorIndexOfFileExtension) ? null : query.getString(_cursorIndexOfFileExtension)), (query.isNull(_cursorIndexOfFilePath) ? null : query.getString(_cursorIndexOfFilePath)), query.getLong(_cursorIndexOfCreatedAt), query.getLong(_cursorIndexOfLastReadAt), (query.isNull(_cursorIndexOfETag) ? null : query.getString(_cursorIndexOfETag)), query.getLong(_cursorIndexOfFileTotalLength));
                _result.add(_item);
            }
            return _result;
        } finally {
            query.close();
        }
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }
}
