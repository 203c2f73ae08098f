/*
 * Row layout of a picker item: the start, center or end variant.
 */
package com.elvalia.imagedriplib.view.drip.colorpicker

enum class DripColorType {
    START,
    CENTER,
    END
}
