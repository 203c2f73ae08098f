package beforeafter

import com.elvalia.homepagetemplatelib.internal.ui.common.animations.BeforeAfterAnimationType

/**
 * Turns a template's before/after animation name into its type; an unknown or missing name
 * falls back to FADE_IN_FADE_OUT.
 */
class BeforeAfterDataMapper {

    fun animationType(typeName: String?): BeforeAfterAnimationType =
        BeforeAfterAnimationType.values().firstOrNull { it.typeName == typeName }
            ?: BeforeAfterAnimationType.FADE_IN_FADE_OUT
}
