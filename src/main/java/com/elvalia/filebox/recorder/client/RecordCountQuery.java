/*
 * Runs a bound COUNT query when called and returns the first column of the first row as an
 * Integer. It opens a cursor through RoomFtsTriggerUtil.queryCursor on the DAO's database and
 * closes it in finally. The statement is released only when this object is finalized.
 */
package com.elvalia.filebox.recorder.client;

import android.database.Cursor;

import app.room.RoomFtsTriggerUtil;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

public final class RecordCountQuery implements Callable {
    public final RecordDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public RecordCountQuery(RecordDaoImpl dao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = dao;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        Integer valueOf;
        Cursor query = RoomFtsTriggerUtil.queryCursor(this.dao.database, this.statement);
        try {
            // No row, or a NULL first column, becomes null, which then turns into an
            // EmptyResultSetException naming the SQL, so callers never receive null.
            if (!query.moveToFirst() || query.isNull(0)) {
                valueOf = null;
            } else {
                valueOf = Integer.valueOf(query.getInt(0));
            }
            if (valueOf != null) {
                return valueOf;
            }
            throw new EmptyResultSetException("Query returned empty result set: ".concat(this.statement.getSql()));
        } finally {
            query.close();
        }
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }
}
