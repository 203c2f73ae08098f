/*
 * Names the four paint modes SketchColorView switches on when drawing.
 */
package com.elvalia.imagesketchlib.colorview

enum class SketchColorType {
    COLOR_SINGLE,
    COLOR_DOUBLE,
    COLOR_SINGLE_GRADIENT,
    COLOR_ONLY_TOP_GRADIENT
}
