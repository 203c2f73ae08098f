package com.elvalia.aifilterslib.operations.eraser.controller.request

/** The classic eraser's model on the platform; the wire name is [key]. */
enum class EraserMethodType(val key: String) {
    TYPE_1("type_1"),
    TYPE_2("type_2")
}
