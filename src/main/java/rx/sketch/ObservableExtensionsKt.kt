package rx.sketch

import com.elvalia.imagesketchlib.sketchdownloader.SketchResult
import reactive.MapFunction

/**
 * Both helpers do nothing once disposed, so no event follows disposal.
 */
fun <T : Any> MapFunction<T>.completeIfActive() {
    if (!isDisposed) onComplete()
}

fun MapFunction<SketchResult>.emitIfActive(value: SketchResult) {
    if (!isDisposed) onNext(value)
}
