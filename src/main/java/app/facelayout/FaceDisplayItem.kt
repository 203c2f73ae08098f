package app.facelayout

import com.elvalia.cartoonlib.ui.process.view.faces.FaceDisplayType

/**
 * Which side of each face pair a row shows: the photo or its cartoon.
 */
data class FaceDisplayItem(val type: FaceDisplayType)
