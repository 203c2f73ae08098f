/*
 * Serializable pair of nullable IDs. The fixed SerialName keeps its serialized name apart from
 * this package.
 */
package solvevel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.facelab.datasource.local.processing.model.SolveVelData")
data class SolveVelData(
    val imageFileId: String? = null,
    val correlationID: String? = null
)
