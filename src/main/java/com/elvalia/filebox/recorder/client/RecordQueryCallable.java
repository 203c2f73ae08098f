/*
 * Runs a prepared RoomSQLiteQuery against the DAO's database and turns the first row into a
 * RecordEntity. It throws EmptyResultSetException when no row comes back. The cursor is closed on
 * both paths, but the query is released only in finalize, not after call.
 */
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

    /**
     * release waits until this object is garbage collected, so call may run more than once with
     * the same query.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase roomDatabase = this.daoImpl.database;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        Cursor cursor = RoomFtsTriggerUtil.queryCursor(roomDatabase, roomSQLiteQuery);
        try {
            // Column positions are looked up by name before any row is read, so the SELECT can
            // list the nine columns in any order.
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
            int encodedFileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "encoded_file_name");
            int fileExtensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_extension");
            int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            int lastReadAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_read_at");
            int etagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "etag");
            int fileTotalLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_total_length");
            RecordEntity recordEntity = null;
            // Only the first row is read, and any further rows are ignored.
            if (cursor.moveToFirst()) {
                // String columns become null when the cell is SQL NULL. created_at, last_read_at
                // and file_total_length are read directly with getLong.
                recordEntity = new RecordEntity(cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex), cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex), cursor.isNull(encodedFileNameIndex) ? null : cursor.getString(encodedFileNameIndex), cursor.isNull(fileExtensionIndex) ? null : cursor.getString(fileExtensionIndex), cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex), cursor.getLong(createdAtIndex), cursor.getLong(lastReadAtIndex), cursor.isNull(etagIndex) ? null : cursor.getString(etagIndex), cursor.getLong(fileTotalLengthIndex));
            }
            if (recordEntity != null) {
                return recordEntity;
            }
            // The message ends with the query's SQL text, which identifies the query that found
            // nothing.
            throw new EmptyResultSetException("Query returned empty result set: ".concat(roomSQLiteQuery.getSql()));
        } finally {
            // Runs both after a returned entity and after the thrown exception.
            cursor.close();
        }
    }
}
