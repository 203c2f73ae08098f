/*
 * Maps every enhancement type to a fixed API name string, with no else branch in the when.
 */
package enhancement2

import com.elvalia.enhancementlib.EnhancementType

fun EnhancementType.toApiName(): String {
    return when (this) {
        EnhancementType.ORIGINAL -> "original"
        EnhancementType.CLASSIC -> "enhanceFree"
        EnhancementType.ADVANCED -> "enhancePro"
        EnhancementType.COMING_SOON -> "comingSoon"
    }
}
