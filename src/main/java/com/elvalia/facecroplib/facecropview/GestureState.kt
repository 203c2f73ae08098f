package com.elvalia.facecroplib.facecropview

enum class GestureState {
    IDLE,
    DRAGGING,
    SCALING
}
