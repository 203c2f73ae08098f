/*
 * Declares one suspend call as seen from Java: fetchImageAnalysis sends the request model and a
 * string. It resumes with an ImageAnalysisFetchResponseWrapper whose type argument T the caller
 * picks.
 */
package com.elvalia.aitemplate.controller.remote.fetch;

import com.elvalia.aitemplate.controller.remote.fetch.model.ImageAnalysisFetchResponseWrapper;
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface ImageAnalysisService {
    <T> Object fetchImageAnalysis(@NotNull ImageAnalysisRequestModel imageAnalysisRequestModel, @NotNull String str, @NotNull Continuation<? super ImageAnalysisFetchResponseWrapper<T>> continuation);
}
