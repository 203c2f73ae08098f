/*
 * Disposes the GPU preview's save subscription held in the shared Ref, which stays null if no save
 * started.
 */
package com.elvalia.imagefilterlib.data.preview.provider

import app.ext.disposeSafely
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Cancellable
import kotlin.jvm.internal.Ref

internal class GpuPreviewCanceller(private val disposableRef: Ref.ObjectRef<Disposable?>) :
    Cancellable {
    override fun cancel() {
        disposableRef.element.disposeSafely()
    }
}
