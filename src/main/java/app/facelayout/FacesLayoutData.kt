package app.facelayout

/**
 * The faces of the wall's three rows.
 */
data class FacesLayoutData(
    val firstFaces: List<FaceKeyframe>,
    val secondFaces: List<FaceKeyframe>,
    val thirdFaces: List<FaceKeyframe>
)
