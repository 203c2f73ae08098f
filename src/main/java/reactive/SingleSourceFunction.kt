package reactive

import app.facelayout.FaceKeyframe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * A source of one row's faces for a Single: what [loadFaceKeyframes] hands its callback is the
 * Single's value.
 */
interface SingleSourceFunction : SingleOnSubscribe<List<FaceKeyframe>> {

    fun loadFaceKeyframes(callback: KeyframesCallback)

    override fun subscribe(emitter: SingleEmitter<List<FaceKeyframe>>) {
        loadFaceKeyframes(object : KeyframesCallback {
            override fun onSuccess(keyframes: List<FaceKeyframe>) {
                emitter.onSuccess(keyframes)
            }
        })
    }
}
