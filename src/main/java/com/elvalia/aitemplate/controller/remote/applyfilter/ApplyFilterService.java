/*
 * Declares one suspend call as seen from Java: fetchApplyFilter takes the request model and
 * delivers an ApplyFilterFetchResponseWrapper through the Continuation. It returns Object so that
 * it may suspend.
 */
package com.elvalia.aitemplate.controller.remote.applyfilter;

import com.elvalia.aitemplate.controller.remote.applyfilter.model.ApplyFilterFetchResponseWrapper;
import com.elvalia.aitemplate.controller.remote.applyfilter.model.ApplyFilterRequestModel;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface ApplyFilterService {
    Object fetchApplyFilter(@NotNull ApplyFilterRequestModel applyFilterRequestModel, @NotNull Continuation<? super ApplyFilterFetchResponseWrapper> continuation);
}
