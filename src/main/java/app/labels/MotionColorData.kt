package app.labels

import com.elvalia.cartoonlib.ui.edit.zalvevex.model.MotionDirection

/**
 * A two-colour background split in halves, the cartoon moving towards [direction]; [folder] names
 * the template it comes from and serves as its label.
 */
class MotionColorData(
    val startColor: String,
    val endColor: String,
    val direction: MotionDirection,
    val folder: String
) : Labeled(folder)
