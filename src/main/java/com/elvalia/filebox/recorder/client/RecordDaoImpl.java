/*
 * Implements RecordDao over a Room database. Writes come back as lazy CompletableFromCallable
 * wrappers around per-operation callables. Reads acquire a RoomSQLiteQuery, bind the url argument,
 * and hand a query callable to l0_2 inside a SingleCreate. Nothing touches the database until the
 * returned Completable or Single is subscribed. The three statement objects are created once in
 * the constructor and shared by every call on this instance.
 */
package com.elvalia.filebox.recorder.client;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.l0_2;
import androidx.room.RxRoom;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import io.reactivex.internal.operators.completable.CompletableFromCallable;

public final class RecordDaoImpl implements RecordDao {
    /**
     * Read by the query callables (RecordCountQuery, RecordListQuery) to open their cursors.
     */
    public final RoomDatabase database;

    public final RecordDeleteStatement deleteStatement;
    public final RecordInsertStatement insertionAdapter;

    public final RecordUpdateStatement updateStatement;

    public RecordDaoImpl(@NonNull RecordDatabase recordDatabase) {
        this.database = recordDatabase;
        this.insertionAdapter = new RecordInsertStatement(recordDatabase);
        this.deleteStatement = new RecordDeleteStatement(recordDatabase);
        this.updateStatement = new RecordUpdateStatement(recordDatabase);
    }

    @Override
    public final CompletableFromCallable insert(RecordEntity recordEntity) {
        return new CompletableFromCallable(new RecordInsertCallable(this, recordEntity));
    }

    @Override
    public final CompletableFromCallable deleteByUrls(ArrayList arrayList) {
        return new CompletableFromCallable(new RecordUrlDeleter(this, arrayList));
    }

    @Override
    public final CompletableFromCallable deleteByUrl(String str) {
        return new CompletableFromCallable(new RecordDeleteCallable(this, str));
    }

    @Override
    public final CompletableFromCallable updateLastReadTime(long j, String str) {
        return new CompletableFromCallable(new RecordUpdateCallable(this, j, str));
    }

    @Override
    public final SingleCreate countByUrl(String str) {
        // The second argument to acquire is the number of ? placeholders, here one for url.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM record_entity WHERE url = ?", 1);
        // A null url is bound as SQL NULL, and url = NULL never matches, so counting a null url
        // yields 0.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        RecordCountQuery callable = new RecordCountQuery(this, acquire);
        // Static field read kept for its class-initialization side effect.
        Object ignored = RxRoom.NOTHING;
        return new SingleCreate<>(new l0_2(callable));
    }

    @Override
    public final SingleCreate getAll() {
        // There are no arguments, so the query is acquired with 0 bindings; an empty table gives
        // an empty list rather than an error.
        RecordListQuery callable = new RecordListQuery(this, RoomSQLiteQuery.acquire("SELECT * from record_entity", 0));
        // Static field read kept for its class-initialization side effect.
        Object ignored = RxRoom.NOTHING;
        return new SingleCreate<>(new l0_2(callable));
    }

    @Override
    public final SingleCreate getByUrl(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from record_entity WHERE url = ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // Same null binding rule as countByUrl: a null url selects no rows.
        RecordQueryCallable callable = new RecordQueryCallable(this, acquire);
        // Static field read kept for its class-initialization side effect.
        Object ignored = RxRoom.NOTHING;
        return new SingleCreate<>(new l0_2(callable));
    }
}
