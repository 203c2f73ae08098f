/*
 * Rebuilds each pixel from red sampled above, green from the pixel itself and blue sampled below,
 * then lightens hashed thin horizontal lines.
 */
package filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Glitch three: red and blue channels pulled apart vertically, with thin noisy lines.
 */
class GlitchThreeNode : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {

    companion object {
        /**
         * The two channels are taken 0.012 apart in texture y either way; the texture is cut into
         * 200 rows, and rows whose hash reaches 0.97 move 30% toward white.
         */
        private const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    highp vec2 uv = textureCoordinate;
    lowp vec4 base = texture2D(inputImageTexture, uv);
    lowp float red = texture2D(inputImageTexture, uv + vec2(0.0, 0.012)).r;
    lowp float blue = texture2D(inputImageTexture, uv - vec2(0.0, 0.012)).b;
    highp float line = step(0.97, fract(sin(floor(uv.y * 200.0) * 91.3458) * 47453.5453));
    gl_FragColor = vec4(mix(vec3(red, base.g, blue), vec3(1.0), line * 0.3), base.a);
}
"""
    }
}
