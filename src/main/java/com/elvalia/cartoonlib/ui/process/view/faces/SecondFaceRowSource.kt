/*
 * Supplies a fixed row of six face keyframes, faces 7 through 12, and hands it to the caller
 * through the keyframes callback. Each keyframe pairs three float values with a before and after
 * drawable.
 */
package com.elvalia.cartoonlib.ui.process.view.faces

import app.facelayout.FaceKeyframe
import app.facelayout.FaceLayoutItem
import reactive.KeyframesCallback
import reactive.SingleSourceFunction
import app.resources.Drawables

class SecondFaceRowSource : SingleSourceFunction {

    override fun loadFaceKeyframes(callback: KeyframesCallback) {
        // The list is built fresh on every call, in the order written, so face 7 comes first.
        val faceKeyframes = listOf(
            FaceKeyframe(
                0.85f, 0f, 0.13513513513513514f,
                FaceLayoutItem(Drawables.face_7_before, Drawables.face_7_after)
            ),
            FaceKeyframe(
                0.76f, 0.05f, 0.0945945945945946f,
                FaceLayoutItem(Drawables.face_8_before, Drawables.face_8_after)
            ),
            FaceKeyframe(
                0.92f, 0f, 0f,
                FaceLayoutItem(Drawables.face_9_before, Drawables.face_9_after)
            ),
            FaceKeyframe(
                0.76f, 0f, 0.0945945945945946f,
                FaceLayoutItem(Drawables.face_10_before, Drawables.face_10_after)
            ),
            FaceKeyframe(
                0.85f, 0f, 0.05405405405405406f,
                FaceLayoutItem(Drawables.face_11_before, Drawables.face_11_after)
            ),
            FaceKeyframe(
                0.76f, 0f, 0.13513513513513514f,
                FaceLayoutItem(Drawables.face_12_before, Drawables.face_12_after)
            )
        )
        // Called once and synchronously, before the method returns; there is no failure path.
        callback.onSuccess(faceKeyframes)
    }
}
