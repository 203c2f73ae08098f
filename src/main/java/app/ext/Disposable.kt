/*
 * RxJava helpers: a dispose call that tolerates null receivers, plus CompositeDisposable wrappers
 * for add, clear and the += operator.
 */
package app.ext

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable?.disposeSafely() {
    // A null receiver is ignored, and an instance that is already disposed is not disposed again.
    this?.let { unsafeDisposable ->
        if (!unsafeDisposable.isDisposed) {
            unsafeDisposable.dispose()
        }
    }
}

fun CompositeDisposable.addDisposable(disposable: Disposable) {
    add(disposable)
}

/**
 * Disposes what is held and keeps the container usable.
 */
fun CompositeDisposable.clearDisposables() {
    clear()
}

/**
 * Lets callers write composite += disposable.
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
