package com.elvalia.aitemplate.controller.remote.fetch.model

/**
 * State of an analysis job; llm_response stays null until the analysis is ready.
 */
data class ImageAnalysisResponseModel<T>(
    val data: Data<T>?
) {
    data class Data<T>(
        val correlation_id: String?,
        val context: Context<T>?
    )

    data class Context<T>(
        val llm_response: T?
    )
}
