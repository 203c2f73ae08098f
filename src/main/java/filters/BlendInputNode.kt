/*
 * Builds a two-input filter whose shader is chosen by blend mode at construction and whose second
 * texture is the owner's bitmap for the slot.
 */
package filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/**
 * Lays one input image of a ThreeInputNode over the picture with a blend mode (0 normal,
 * 1 multiply, 2 overlay, 3 screen, as the filter data numbers them).
 */
class BlendInputNode(
    owner: ThreeInputNode,
    textureId: Int,
    val blendMode: Int
) : GPUImageTwoInputFilter(shaderFor(blendMode)) {

    init {
        // If the slot is empty or out of range, no second bitmap is set here.
        owner.bitmapAt(textureId)?.let { setBitmap(it) }
    }

    companion object {
        /**
         * Shared start of every variant; shaderFor appends the final line and closing brace.
         */
        private const val HEADER = """
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
void main() {
    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);
    lowp vec4 layer = texture2D(inputImageTexture2, textureCoordinate2);
"""

        /**
         * Lives in the companion because the superclass call runs before the instance exists.
         */
        private fun shaderFor(blendMode: Int): String {
            val blended = when (blendMode) {
                // Mode 0 and any unknown mode fall to the else branch, the plain layer colour.
                1 -> "base.rgb * layer.rgb"
                // Overlay: e.g. base 0.25 takes 2·base·layer, base 0.75 takes the screen form.
                2 -> "mix(2.0 * base.rgb * layer.rgb, 1.0 - 2.0 * (1.0 - base.rgb) * (1.0 - layer.rgb), step(0.5, base.rgb))"
                3 -> "1.0 - (1.0 - base.rgb) * (1.0 - layer.rgb)"
                else -> "layer.rgb"
            }
            // Layer alpha weights the blend: multiply with base 0.8, layer 0.5 and alpha 0.5 gives
            // 0.6; base alpha is kept.
            return HEADER + "    gl_FragColor = vec4(mix(base.rgb, " + blended + ", layer.a), base.a);\n}\n"
        }
    }
}
