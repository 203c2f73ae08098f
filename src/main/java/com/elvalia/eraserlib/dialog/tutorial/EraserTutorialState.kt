package com.elvalia.eraserlib.dialog.tutorial

/** The tutorial dialog's state: shown, then Completed once "got it" is stored. */
sealed class EraserTutorialState {
    object Initial : EraserTutorialState()
    object Completed : EraserTutorialState()
}
