package com.elvalia.imagefilterlib.data.preview.provider

import app.ext.disposeSafely
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Cancellable
import io.reactivex.internal.subscribers.LambdaSubscriber
import kotlin.jvm.internal.Ref

/**
 * Cancelling disposes both the save held in the ref, which may still be null, and the given
 * subscription.
 */
internal class SavePreviewCanceller(
    private val disposableRef: Ref.ObjectRef<Disposable?>,
    subscription: LambdaSubscriber<*>
) : Cancellable {

    /**
     * Stored as a Disposable so that the same disposeSafely call applies to it.
     */
    private val subscription: Disposable = subscription

    override fun cancel() {
        disposableRef.element.disposeSafely()
        subscription.disposeSafely()
    }
}
