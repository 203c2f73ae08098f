package filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Glitch one: horizontal bands of the picture slid sideways, with the red channel split from the rest.
 */
class GlitchOneNode : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {

    companion object {
        private const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    highp vec2 uv = textureCoordinate;
    highp float band = floor(uv.y * 24.0);
    highp float shift = (fract(sin(band * 12.9898) * 43758.5453) - 0.5) * 0.06;
    lowp vec4 base = texture2D(inputImageTexture, vec2(uv.x + shift, uv.y));
    lowp float red = texture2D(inputImageTexture, vec2(uv.x + shift + 0.01, uv.y)).r;
    gl_FragColor = vec4(red, base.g, base.b, base.a);
}
"""
    }
}
