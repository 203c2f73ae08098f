package app.facelayout

import io.reactivex.functions.Function3

/**
 * Puts the three rows' faces together, in row order.
 */
class FacesZipper : Function3<List<FaceKeyframe>, List<FaceKeyframe>, List<FaceKeyframe>, FacesLayoutData> {
    override fun apply(
        first: List<FaceKeyframe>,
        second: List<FaceKeyframe>,
        third: List<FaceKeyframe>
    ): FacesLayoutData = FacesLayoutData(first, second, third)
}
