package com.elvalia.imagefxlib.zalvevex

import android.graphics.BlendMode

/**
 * This class provides a list of new blend modes that are only available through [BlendMode]
 */
object NewBlendModesProvider {
    /**
     * Each call builds a new array; android.graphics.BlendMode needs API level 29 or higher.
     */
    fun getNewBlendModes(): Array<BlendMode> {
        return arrayOf(
            BlendMode.COLOR_DODGE,
            BlendMode.HARD_LIGHT,
            BlendMode.SOFT_LIGHT,
            BlendMode.PLUS
        )
    }
}
