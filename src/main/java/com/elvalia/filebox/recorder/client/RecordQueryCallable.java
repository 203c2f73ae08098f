package com.elvalia.filebox.recorder.client;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

import app.room.CursorUtil;
import app.room.RoomFtsTriggerUtil;

public final class RecordQueryCallable implements Callable {
    public final RecordDaoImpl daoImpl;
    public final RoomSQLiteQuery query;

    public RecordQueryCallable(RecordDaoImpl recordDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.daoImpl = recordDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final void finalize() {
        this.query.release();
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase roomDatabase = this.daoImpl.database;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        // The cursor is opened before the try, so a failure opening it leaves nothing to close.
        Cursor cursorQueryCursor = RoomFtsTriggerUtil.queryCursor(roomDatabase, roomSQLiteQuery);
        try {
            // Columns are looked up by name, so the SELECT's column order does not matter; a
            // missing column throws.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "url");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "file_name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "encoded_file_name");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "file_extension");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "file_path");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "created_at");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "last_read_at");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "etag");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQueryCursor, "file_total_length");
            RecordEntity recordEntity = null;
            // Only the first row is read; any further rows are ignored.
            if (cursorQueryCursor.moveToFirst()) {
                // Text columns map SQL NULL to null. The three numeric columns are read with
                // getLong without a null check.
                RecordEntity recordEntity2 = new RecordEntity(cursorQueryCursor.isNull(columnIndexOrThrow) ? null : cursorQueryCursor.getString(columnIndexOrThrow), cursorQueryCursor.isNull(columnIndexOrThrow2) ? null : cursorQueryCursor.getString(columnIndexOrThrow2), cursorQueryCursor.isNull(columnIndexOrThrow3) ? null : cursorQueryCursor.getString(columnIndexOrThrow3), cursorQueryCursor.isNull(columnIndexOrThrow4) ? null : cursorQueryCursor.getString(columnIndexOrThrow4), cursorQueryCursor.isNull(columnIndexOrThrow5) ? null : cursorQueryCursor.getString(columnIndexOrThrow5), cursorQueryCursor.getLong(columnIndexOrThrow6), cursorQueryCursor.getLong(columnIndexOrThrow7), cursorQueryCursor.isNull(columnIndexOrThrow8) ? null : cursorQueryCursor.getString(columnIndexOrThrow8), cursorQueryCursor.getLong(columnIndexOrThrow9));
                recordEntity = recordEntity2;
            }
            if (recordEntity != null) {
                return recordEntity;
            }
            // No row throws EmptyResultSetException naming the SQL, so this never returns null.
            throw new EmptyResultSetException("Query returned empty result set: ".concat(roomSQLiteQuery.getSql()));
        } finally {
            // Closed in finally, so the cursor is released on success and on every throw.
            cursorQueryCursor.close();
        }
    }
}
