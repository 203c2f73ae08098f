/*
 * Emitter helpers that complete, or emit a sketch result, only while the stream is not disposed.
 */
package rx.sketch

import com.elvalia.imagesketchlib.sketchdownloader.SketchResult
import io.reactivex.ObservableEmitter

fun <T : Any> ObservableEmitter<T>.completeIfActive() {
    if (!isDisposed) onComplete()
}

fun ObservableEmitter<SketchResult>.emitIfActive(value: SketchResult) {
    if (!isDisposed) onNext(value)
}
