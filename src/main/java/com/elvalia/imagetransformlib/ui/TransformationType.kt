/*
 * Lists the three transform modes; each boolean property tests for one constant.
 */
package com.elvalia.imagetransformlib.ui

enum class TransformationType {
    HORIZONTAL, VERTICAL, ROTATE;

    val isHorizontal: Boolean
        get() = this == HORIZONTAL

    val isVertical: Boolean
        get() = this == VERTICAL

    val isRotational: Boolean
        get() = this == ROTATE
}
