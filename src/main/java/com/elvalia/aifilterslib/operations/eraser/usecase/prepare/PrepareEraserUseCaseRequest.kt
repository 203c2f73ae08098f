/*
 * Bundles the inputs for an eraser prepare request; its constructor is internal, so only this
 * module can create instances.
 */
package com.elvalia.aifilterslib.operations.eraser.usecase.prepare

import java.io.File

data class PrepareEraserUseCaseRequest internal constructor(
    val appID: String,
    val appPlatform: String,
    val operationType: String,
    val invoiceToken: String?,
    val stateName: String = "READY_TO_MASK",
    val fileKey: String,
    val file: File
)
