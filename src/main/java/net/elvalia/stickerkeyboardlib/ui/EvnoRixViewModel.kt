/*
 * A base view model whose RxJava subscriptions are disposed when the model is cleared.
 */
package net.elvalia.stickerkeyboardlib.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.ext.disposeSafely
import io.reactivex.disposables.CompositeDisposable

open class EvnoRixViewModel(application: Application) : AndroidViewModel(application) {

    val compositeDisposable = CompositeDisposable()

    /**
     * The method is final, so subclasses cannot skip disposing the shared subscriptions.
     */
    final override fun onCleared() {
        compositeDisposable.disposeSafely()
        super.onCleared()
    }
}
