/*
 * Request body for the apply-filter POST. operation_type and app_platform default to fixed
 * strings, while the nullable fields must be passed explicitly.
 */
package com.elvalia.aitemplate.controller.remote.applyfilter.model

data class ApplyFilterRequestModel(
    val correlation_id: String?,
    val app_id: String?,
    val operation_type: String = "wizard",
    val app_platform: String = "ANDROID",
    val invoice_token: String?,
    val analysis_type: String?,
    val assets: List<String>?
)
