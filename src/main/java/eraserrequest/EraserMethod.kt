package eraserrequest

import com.elvalia.aifilterslib.operations.eraser.controller.request.EraserMethodType

/** Which eraser runs: the classic one with its model type, or the advanced one. */
sealed class EraserMethod {
    data class Classic(val type: EraserMethodType) : EraserMethod()
    class Advanced : EraserMethod() {
        override fun equals(other: Any?) = other is Advanced
        override fun hashCode() = 1
    }
}
