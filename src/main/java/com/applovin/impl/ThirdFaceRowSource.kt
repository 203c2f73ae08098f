/*
 * Supplies six fixed face keyframes, each a before and after drawable pair with three float
 * values. They are delivered together in one onSuccess call, with nothing loaded and no failure
 * path.
 */
package com.applovin.impl

import app.facelayout.FaceKeyframe
import app.facelayout.FaceLayoutItem
import reactive.KeyframesCallback
import reactive.SingleSourceFunction
import app.resources.Drawables

/**
 * The faces of one row of the processing screen's face wall, face_13 through face_18.
 */
class ThirdFaceRowSource : SingleSourceFunction {

    override fun loadFaceKeyframes(callback: KeyframesCallback) {
        // The float values match FirstFaceRowSource in the same order; only the drawables differ.
        val faceKeyframes = listOf(
            FaceKeyframe(0.85f, 0f, 0.1f, FaceLayoutItem(Drawables.face_13_before, Drawables.face_13_after)),
            FaceKeyframe(0.76f, 0.05f, 0.05f, FaceLayoutItem(Drawables.face_14_before, Drawables.face_14_after)),
            FaceKeyframe(0.92f, 0f, 0f, FaceLayoutItem(Drawables.face_15_before, Drawables.face_15_after)),
            FaceKeyframe(0.76f, 0f, 0.1f, FaceLayoutItem(Drawables.face_16_before, Drawables.face_16_after)),
            FaceKeyframe(0.85f, 0f, 0.05f, FaceLayoutItem(Drawables.face_17_before, Drawables.face_17_after)),
            FaceKeyframe(0.76f, 0f, 0.1f, FaceLayoutItem(Drawables.face_18_before, Drawables.face_18_after))
        )
        // Runs synchronously on the thread that asked, before the method returns.
        callback.onSuccess(faceKeyframes)
    }
}
