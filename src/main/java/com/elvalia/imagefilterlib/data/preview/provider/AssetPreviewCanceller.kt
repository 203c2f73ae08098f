package com.elvalia.imagefilterlib.data.preview.provider

import app.ext.disposeSafely
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Cancellable
import kotlin.jvm.internal.Ref

/**
 * The ref may still hold null when no save was started, so the element is disposed through
 * disposeSafely.
 */
internal class AssetPreviewCanceller(private val disposableRef: Ref.ObjectRef<Disposable?>) :
    Cancellable {
    override fun cancel() {
        disposableRef.element.disposeSafely()
    }
}
