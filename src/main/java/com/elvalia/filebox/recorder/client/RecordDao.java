package com.elvalia.filebox.recorder.client;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import io.reactivex.internal.operators.completable.CompletableFromCallable;

/**
 * Access to stored file records keyed by url. Reads return SingleCreate; writes return completable
 * operators.
 */
public interface RecordDao {
    @NotNull
    CompletableFromCallable deleteByUrl(@NotNull String url);

    @NotNull
    SingleCreate getAll();

    @NotNull
    SingleCreate getByUrl(@NotNull String url);

    /**
     * Changes only last_read_at of the rows whose url matches.
     */
    @NotNull
    CompletableFromCallable updateLastReadAt(long lastReadAt, @NotNull String url);

    @NotNull
    CompletableFromCallable insert(@NotNull RecordEntity entity);

    @NotNull
    CompletableFromCallable insertAll(@NotNull ArrayList recordList);

    @NotNull
    SingleCreate countByUrl(@NotNull String url);
}
