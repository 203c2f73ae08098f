/*
 * Suspend lambda that ignores its input and returns SolveVelData with both image file id and
 * correlation ID null.
 */
package com.elvalia.aifilterslib.operations.facelab.datasource.local.processing

import solvevel.SolveVelData

internal val resetProcessingDataLambda: suspend (SolveVelData) -> SolveVelData = {
    SolveVelData(imageFileId = null, correlationID = null)
}
