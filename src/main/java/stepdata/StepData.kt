/*
 * Pairs a RectF with a flag marking whether that rectangle is active.
 */
package stepdata

import android.graphics.RectF

data class StepData(val isActive: Boolean, val rectF: RectF)
