/*
 * Keeps green and alpha. Red and blue are sampled at opposite offsets from the centre that grow
 * with distance from it.
 */
package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Chromatic aberration: red and blue channels shifted outwards from the centre.
 */
class AberrationNode : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {

    companion object {
        /**
         * For example, at uv (1, 0.5) dir is (0.01, 0), so red is read at x 1.01 and blue at 0.99.
         */
        private const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    highp vec2 uv = textureCoordinate;
    highp vec2 dir = (uv - vec2(0.5)) * 0.02;
    lowp vec4 base = texture2D(inputImageTexture, uv);
    lowp float red = texture2D(inputImageTexture, uv + dir).r;
    lowp float blue = texture2D(inputImageTexture, uv - dir).b;
    gl_FragColor = vec4(red, base.g, blue, base.a);
}
"""
    }
}
