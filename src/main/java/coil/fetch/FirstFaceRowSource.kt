/*
 * Supplies a fixed list of six face keyframes in one step. Each keyframe pairs a before and an
 * after drawable with three float values. The list goes to the callback in a single onSuccess call
 * on the calling thread, with no loading or failure path.
 */
package coil.fetch

import app.facelayout.FaceKeyframe
import app.facelayout.FaceLayoutItem
import reactive.KeyframesCallback
import reactive.SingleSourceFunction
import app.resources.Drawables

/**
 * The faces of one row of the processing screen's face wall, face_1 through face_6.
 */
class FirstFaceRowSource : SingleSourceFunction {

    override fun loadFaceKeyframes(callback: KeyframesCallback) {
        // The float values match ThirdFaceRowSource entry by entry, so only the drawables tell the
        // two rows apart.
        val faceKeyframes = listOf(
            FaceKeyframe(0.85f, 0f, 0.1f, FaceLayoutItem(Drawables.face_1_before, Drawables.face_1_after)),
            FaceKeyframe(0.76f, 0.05f, 0.05f, FaceLayoutItem(Drawables.face_2_before, Drawables.face_2_after)),
            FaceKeyframe(0.92f, 0f, 0f, FaceLayoutItem(Drawables.face_3_before, Drawables.face_3_after)),
            FaceKeyframe(0.76f, 0f, 0.1f, FaceLayoutItem(Drawables.face_4_before, Drawables.face_4_after)),
            FaceKeyframe(0.85f, 0f, 0.05f, FaceLayoutItem(Drawables.face_5_before, Drawables.face_5_after)),
            FaceKeyframe(0.76f, 0f, 0.1f, FaceLayoutItem(Drawables.face_6_before, Drawables.face_6_after))
        )
        // Called synchronously before the method returns.
        callback.onSuccess(faceKeyframes)
    }
}
