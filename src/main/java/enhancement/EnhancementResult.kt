/*
 * Outcome of an enhancement: a result URL on success, or an EnhancementError.
 */
package enhancement

import com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement.error.EnhancementError

sealed class EnhancementResult {
    data class Success(val resultUrl: String) : EnhancementResult()
    data class Failed(val error: EnhancementError) : EnhancementResult()
}
