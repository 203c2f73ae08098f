package app.ext

import io.reactivex.disposables.a_2
import io.reactivex.disposables.b_2

/**
 * No-op when the receiver is null or already reports isDisposed.
 */
fun b_2?.disposeSafely() {
    this?.let { unsafeDisposable ->
        if (!unsafeDisposable.isDisposed) {
            unsafeDisposable.dispose()
        }
    }
}

fun a_2.addDisposable(disposable: b_2) {
    b(disposable)
}
