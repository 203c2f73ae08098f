/*
 * Holds a transform matrix and an alpha (255 by default) for one item; equals and hashCode use
 * exactly these two fields, so items whose matrices and alphas are equal compare equal and hash
 * alike.
 */
package app.evdanor

import android.graphics.Matrix

class EvdaNorDataItem() {
    val motionMatrix: Matrix = Matrix()

    /**
     * The motion data alpha.
     */
    var motionAlpha: Int = 255

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EvdaNorDataItem) return false

        if (motionMatrix != other.motionMatrix) return false
        if (motionAlpha != other.motionAlpha) return false

        return true
    }

    override fun hashCode(): Int {
        var result = motionMatrix.hashCode()
        result = 31 * result + motionAlpha
        return result
    }

    override fun toString(): String {
        return "EvdaNorDataItem(" +
                "motionMatrix=$motionMatrix, motionAlpha=$motionAlpha)"
    }

}
