package com.elvalia.filebox.core;

import io.reactivex.internal.operators.flowable.FlowableCombineLatest;

import org.jetbrains.annotations.NotNull;

import stream.Flowable;

/**
 * Entry point for downloading and observing files, through Rx streams or coroutine flows.
 */
public interface FileBox {
    /**
     * Fixed when the interface initializes; defaultValue() always returns 0.
     */
    public static final int DEFAULT_VALUE = defaultValue();

    static int defaultValue() {
        return 0;
    }

    @NotNull
    FlowableCombineLatest combineLatest(@NotNull FileBoxMultiRequest fileBoxMultiRequest);

    void destroy();

    @NotNull
    kotlinx.coroutines.flow.e_2<FileBoxMultiResponse> download(@NotNull FileBoxMultiRequest fileBoxMultiRequest);

    @NotNull
    kotlinx.coroutines.flow.e_2<FileBoxResponse> observe(@NotNull FileBoxRequest fileBoxRequest);

    @NotNull
    Flowable<FileBoxResponse> observeOnce(@NotNull FileBoxRequest fileBoxRequest);
}
