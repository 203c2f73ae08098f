package com.elvalia.eraserlib

/** Drawable ids the eraser's dialogs read. */
object EraserLibDrawables {
    val eraserlib_tutorial_video: Int = R.drawable.eraserlib_tutorial_video
}

/** Layout ids the eraser's dialogs inflate. */
object EraserLibLayouts {
    val eraserlib_dialog_tutorial: Int = R.layout.eraserlib_dialog_tutorial
}

/** Style ids the eraser's dialogs use. */
object EraserLibStyles {
    val EraserLibDialogTheme: Int = R.style.EraserLibDialogTheme
}
