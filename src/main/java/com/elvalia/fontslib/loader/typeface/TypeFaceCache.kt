/*
 * Holds loaded typefaces keyed by font id; @Synchronized locks this instance.
 */
package com.elvalia.fontslib.loader.typeface

import android.graphics.Typeface
import java.util.HashMap

class TypeFaceCache {

    val typefaces = HashMap<String, Typeface>()

    @Synchronized
    fun getTypeface(fontId: String): Typeface? = typefaces[fontId]
}
