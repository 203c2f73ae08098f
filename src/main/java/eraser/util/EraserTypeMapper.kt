/*
 * Maps each eraser type to its fixed string key.
 */
package eraser.util

import com.elvalia.eraserlib.EraserType

fun EraserType.toKey(): String {
    return when (this) {
        EraserType.CLASSIC -> "classicEraser"
        EraserType.ADVANCED -> "advancedEraser"
    }
}
