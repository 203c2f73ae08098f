package app.resource

import com.elvalia.facelib.R

/** Style ids the face editor's dialogs use. */
object StyleRes {
    val FaceLibDialogTheme: Int = R.style.FaceLibDialogTheme
}
