package app.norbevel.deform

/**
 * What a body tool asks for when its slider moves, carrying the [DeformAmount]. The body editor
 * turns each kind into its deformation of the picture.
 */
sealed class DeformEvent(private val deformAmount: DeformAmount) {

    fun amount(): DeformAmount = deformAmount

    /** The slider back at its start; nothing is deformed. */
    class Reset(deformAmount: DeformAmount) : DeformEvent(deformAmount)

    sealed class Bloat(deformAmount: DeformAmount) : DeformEvent(deformAmount) {
        class Increase(deformAmount: DeformAmount) : Bloat(deformAmount)
        class Decrease(deformAmount: DeformAmount) : Bloat(deformAmount)
        class Reset(deformAmount: DeformAmount) : Bloat(deformAmount)
    }

    /** Waist. */
    sealed class WaistDeform(deformAmount: DeformAmount) : DeformEvent(deformAmount) {
        class Grow(deformAmount: DeformAmount) : WaistDeform(deformAmount)
        class Shrink(deformAmount: DeformAmount) : WaistDeform(deformAmount)
    }

    sealed class HipDeform(deformAmount: DeformAmount) : DeformEvent(deformAmount) {
        class HipShrink(deformAmount: DeformAmount) : HipDeform(deformAmount)
        class HipExpand(deformAmount: DeformAmount) : HipDeform(deformAmount)
    }

    sealed class HeightDeform(deformAmount: DeformAmount) : DeformEvent(deformAmount) {
        class HeightScaleUp(deformAmount: DeformAmount) : HeightDeform(deformAmount)
        class HeightShrink(deformAmount: DeformAmount) : HeightDeform(deformAmount)
        class HeightExpand(deformAmount: DeformAmount) : HeightDeform(deformAmount)
    }

    /** Slim (width). */
    sealed class Deform(deformAmount: DeformAmount) : DeformEvent(deformAmount) {
        class Move(deformAmount: DeformAmount) : Deform(deformAmount)
        class Grow(deformAmount: DeformAmount) : Deform(deformAmount)
        class Shrink(deformAmount: DeformAmount) : Deform(deformAmount)
    }
}
