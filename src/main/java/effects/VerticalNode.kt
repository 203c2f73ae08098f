/*
 * Keeps texture y up to 0.5 and mirrors the rest back onto it.
 */
package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Vertical mirror: the top half reflected onto the bottom.
 */
class VerticalNode : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {

    companion object {
        /**
         * A pixel at y 0.8 reads the colour at 0.2.
         */
        private const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    highp vec2 uv = textureCoordinate;
    uv.y = uv.y > 0.5 ? 1.0 - uv.y : uv.y;
    gl_FragColor = texture2D(inputImageTexture, uv);
}
"""
    }
}
