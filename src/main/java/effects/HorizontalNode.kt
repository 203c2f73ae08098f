/*
 * The right half samples the mirror position 1 − x, so x 0.8 shows the colour at 0.2. The left
 * half is unchanged.
 */
package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Horizontal mirror: the left half reflected onto the right.
 */
class HorizontalNode : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {

    companion object {
        private const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    highp vec2 uv = textureCoordinate;
    uv.x = uv.x > 0.5 ? 1.0 - uv.x : uv.x;
    gl_FragColor = texture2D(inputImageTexture, uv);
}
"""
    }
}
