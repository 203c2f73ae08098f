/*
 * Error callback for saving: for any throwable, including null, it hides the fragment's save
 * progress layout with GONE.
 */
package com.elvalia.collagelib

import android.view.View
import kotlin.jvm.internal.Lambda

internal class ImitateSaveTaskError : Lambda<Unit>, Function1<Throwable?, Unit> {
    private val fragment: CollageFragment

    override fun invoke(throwable: Throwable?) {
        fragment.requireBinding().saveProgressLayout.setVisibility(View.GONE)
    }

    constructor(fragment: CollageFragment) : super(1) {
        this.fragment = fragment
    }
}
