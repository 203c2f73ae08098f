package com.elvalia.facecroplib.util.extensions

/**
 * No-op callback for matrix animations.
 */
internal object AnimateToMatrixUpdateNoOp : () -> Unit {
    /**
     * Empty body; one singleton serves every call needing this callback.
     */
    override fun invoke() {

    }
}
