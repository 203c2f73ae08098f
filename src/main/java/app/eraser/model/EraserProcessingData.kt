/*
 * Serializable holder of an image file id and a correlation id, both nullable and defaulting to
 * null.
 */
package app.eraser.model

import kotlinx.serialization.Serializable

@Serializable
data class EraserProcessingData(
    val imageFileId: String? = null,
    val correlationID: String? = null,
)
