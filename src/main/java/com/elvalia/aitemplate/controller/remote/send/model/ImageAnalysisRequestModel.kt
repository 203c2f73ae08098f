/*
 * Body of the signed-url POST: operation_type and app_platform have defaults, and the image count
 * is a string.
 */
package com.elvalia.aitemplate.controller.remote.send.model

data class ImageAnalysisRequestModel(
    val operation_type: String = "wizard",
    val invoice_token: String?,
    val app_id: String?,
    val app_platform: String = "ANDROID",
    val wizard: Wizard
) {
    data class Wizard(
        val input_image_count: String
    )
}
