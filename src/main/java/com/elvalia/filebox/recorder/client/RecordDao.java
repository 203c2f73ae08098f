/*
 * Data access contract for records keyed by url. Writes return CompletableFromCallable and reads
 * return SingleCreate, so their work happens when a caller subscribes.
 */
package com.elvalia.filebox.recorder.client;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import io.reactivex.internal.operators.completable.CompletableFromCallable;

public interface RecordDao {
    @NotNull
    CompletableFromCallable deleteByUrl(@NotNull String url);

    @NotNull
    SingleCreate<List<RecordEntity>> getAll();

    @NotNull
    SingleCreate<RecordEntity> getByUrl(@NotNull String url);

    /**
     * lastReadAt comes before url, the same order in which RecordUpdateStatement's SQL takes its
     * two parameters.
     */
    @NotNull
    CompletableFromCallable updateLastReadTime(long lastReadAt, @NotNull String url);

    @NotNull
    CompletableFromCallable insert(@NotNull RecordEntity entity);

    @NotNull
    CompletableFromCallable deleteByUrls(@NotNull ArrayList<String> recordList);

    @NotNull
    SingleCreate<Integer> countByUrl(@NotNull String url);
}
