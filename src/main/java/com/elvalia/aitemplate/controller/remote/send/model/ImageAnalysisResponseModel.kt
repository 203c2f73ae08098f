/*
 * Reply to the signed-url POST: every nested level and URL is nullable, so readers must null-check
 * data, content and images first.
 */
package com.elvalia.aitemplate.controller.remote.send.model

data class ImageAnalysisResponseModel(
    val data: Data?
) {
    data class Data(
        val correlation_id: String?,
        val content: Content?
    ) {

        data class Content(
            val images: List<ResultImage>?
        ) {
            data class ResultImage(
                val signed_url: String?,
                val asset_url: String?
            )
        }
    }
}
