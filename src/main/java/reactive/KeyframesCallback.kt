package reactive

import app.facelayout.FaceKeyframe

/**
 * Receives a row's faces.
 */
interface KeyframesCallback {
    fun onSuccess(keyframes: List<FaceKeyframe>)
}
