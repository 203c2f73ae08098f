/*
 * Outcome of a cosplay generation: Idle carries no data, Success carries the correlation ID, and
 * Failed carries a GenerateCosplayError.
 */
package com.elvalia.aifilterslib.operations.cosplay.usecase.generate

import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.error.GenerateCosplayError

sealed class GenerateCosplayResult {

    object Idle : GenerateCosplayResult()

    data class Success(
        val correlationID: String
    ) : GenerateCosplayResult()

    data class Failed(
        val error: GenerateCosplayError
    ) : GenerateCosplayResult()

}
