/*
 * Builds a suspend lambda that discards the incoming SolveVelData and returns one holding the
 * given image file id and correlation ID.
 */
package com.elvalia.aifilterslib.operations.facelab.datasource.local.processing

import solvevel.SolveVelData

internal fun setProcessingDataLambda(
    imageFileId: String,
    correlationID : String
): suspend (SolveVelData) -> SolveVelData = {
    SolveVelData(imageFileId = imageFileId, correlationID = correlationID)
}
