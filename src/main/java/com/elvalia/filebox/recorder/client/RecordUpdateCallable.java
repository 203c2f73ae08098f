/*
 * Sets last_read_at for one url. Both values are bound into the DAO's shared update statement,
 * which runs in a Room transaction and is released afterwards.
 */
package com.elvalia.filebox.recorder.client;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class RecordUpdateCallable implements Callable<Object> {
    public final RecordDaoImpl daoImpl;
    public final long lastReadAt;
    public final String url;

    public RecordUpdateCallable(RecordDaoImpl recordDaoImpl, long lastReadAt, String str) {
        this.daoImpl = recordDaoImpl;
        this.lastReadAt = lastReadAt;
        this.url = str;
    }

    @Override
    public final Object call() throws Exception {
        RecordDaoImpl recordDaoImpl = this.daoImpl;
        SharedSQLiteStatement sharedSQLiteStatement = recordDaoImpl.updateStatement;
        RoomDatabase roomDatabase = recordDaoImpl.database;
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
        // Index 1 takes the new time and index 2 the url, matching the SET-then-WHERE order of
        // RecordUpdateStatement's placeholders. Swapping them would compare url against the time.
        statement.bindLong(1, this.lastReadAt);
        String str = this.url;
        // A null url binds NULL, which matches no row under url = ?, so nothing is updated.
        if (str == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str);
        }
        try {
            roomDatabase.beginTransaction();
            try {
                // The transaction is marked successful only if the update returns. A thrown
                // exception skips the mark, so endTransaction closes it without a commit.
                statement.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                return null;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(statement);
        }
    }
}
