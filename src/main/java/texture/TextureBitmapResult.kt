/*
 * Wraps one nullable RotationResult; as a data class it gets value equality and copy.
 */
package texture

data class TextureBitmapResult(val textureBitmapItem: RotationResult?)
