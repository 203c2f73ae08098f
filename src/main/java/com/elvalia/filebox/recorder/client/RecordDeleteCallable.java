/*
 * Deletes by url through the DAO's shared delete statement. The url is bound to parameter 1 and
 * the statement runs inside a Room transaction. The statement is then handed back for reuse.
 */
package com.elvalia.filebox.recorder.client;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class RecordDeleteCallable implements Callable<Object> {
    public final RecordDaoImpl daoImpl;
    public final String url;

    public RecordDeleteCallable(RecordDaoImpl recordDaoImpl, String str) {
        this.daoImpl = recordDaoImpl;
        this.url = str;
    }

    @Override
    public final Object call() throws Exception {
        RecordDaoImpl recordDaoImpl = this.daoImpl;
        SharedSQLiteStatement sharedSQLiteStatement = recordDaoImpl.deleteStatement;
        RoomDatabase roomDatabase = recordDaoImpl.database;
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
        String str = this.url;
        // A null url binds SQL NULL. With a WHERE url = ? query like RecordDeleteStatement's, NULL
        // matches no row, so nothing is deleted.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        try {
            roomDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // The transaction is marked successful only after the delete returns. If the
                // delete throws, endTransaction closes the transaction without a commit and the
                // exception reaches the caller.
                roomDatabase.setTransactionSuccessful();
                return null;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // release sits in the outer finally, so the statement is returned even if
            // beginTransaction throws.
            sharedSQLiteStatement.release(statement);
        }
    }
}
