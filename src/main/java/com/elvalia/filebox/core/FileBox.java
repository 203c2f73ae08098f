/*
 * Contract for fetching files. get and download take a multi-request and yield multi-responses, as
 * an RxJava Flowable and a coroutine Flow. observe and observeOnce take a single request and yield
 * single responses. destroy takes no arguments.
 */
package com.elvalia.filebox.core;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Flowable;
import kotlinx.coroutines.flow.Flow;

public interface FileBox {
    public static final int DEFAULT_VALUE = defaultValue();

    static int defaultValue() {
        return 0;
    }

    @NotNull
    Flowable<FileBoxMultiResponse> get(@NotNull FileBoxMultiRequest fileBoxMultiRequest);

    void destroy();

    @NotNull
    Flow<FileBoxMultiResponse> download(@NotNull FileBoxMultiRequest fileBoxMultiRequest);

    @NotNull
    Flow<FileBoxResponse> observe(@NotNull FileBoxRequest fileBoxRequest);

    @NotNull
    Flowable<FileBoxResponse> observeOnce(@NotNull FileBoxRequest fileBoxRequest);
}
