package app.ext

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * No-op when the receiver is null or already reports isDisposed.
 */
fun Disposable?.disposeSafely() {
    this?.let { unsafeDisposable ->
        if (!unsafeDisposable.isDisposed) {
            unsafeDisposable.dispose()
        }
    }
}

fun CompositeDisposable.addDisposable(disposable: Disposable) {
    add(disposable)
}
