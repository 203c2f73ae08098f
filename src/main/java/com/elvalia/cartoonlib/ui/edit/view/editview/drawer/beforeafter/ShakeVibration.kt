package com.elvalia.cartoonlib.ui.edit.view.editview.drawer.beforeafter

import android.os.VibrationEffect

/**
 * The short buzz that goes with the before/after divider's first shake: wait, buzz, pause, buzz
 * (milliseconds).
 */
internal val SHAKE_VIBRATION_PATTERN = longArrayOf(0L, 40L, 80L, 40L)

/**
 * The pattern played once.
 */
internal fun createVibrationEffect(pattern: LongArray): VibrationEffect =
    VibrationEffect.createWaveform(pattern, -1)
