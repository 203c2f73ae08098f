/*
 * Shared singleton error callback that takes a Throwable and discards it.
 */
package com.elvalia.collagelib

import kotlin.jvm.internal.Lambda

internal object ImitateBitmapWorkerTaskError : Lambda<Unit>(1), Function1<Throwable, Unit> {
  override fun invoke(it: Throwable): Unit = Unit
}
