/*
 * Inserts one RecordEntity through the DAO's insertionAdapter inside a Room transaction.
 */
package com.elvalia.filebox.recorder.client;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class RecordInsertCallable implements Callable<Object> {
    public final RecordDaoImpl daoImpl;
    public final RecordEntity entity;

    public RecordInsertCallable(RecordDaoImpl recordDaoImpl, RecordEntity recordEntity) {
        this.daoImpl = recordDaoImpl;
        this.entity = recordEntity;
    }

    @Override
    public final Object call() throws Exception {
        RecordDaoImpl recordDaoImpl = this.daoImpl;
        RoomDatabase roomDatabase = recordDaoImpl.database;
        roomDatabase.beginTransaction();
        try {
            // setTransactionSuccessful runs only if insert returns. If insert throws,
            // endTransaction closes the transaction without a commit and the exception propagates
            // from call.
            recordDaoImpl.insertionAdapter.insert(this.entity);
            roomDatabase.setTransactionSuccessful();
            // call only returns null, since Callable needs a value.
            return null;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
