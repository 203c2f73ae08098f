/*
 * Shifts each row sideways by a sine of its height, by at most 0.008 of the width. It then blends
 * a 12 percent share of pseudo-random gray into the colour.
 */
package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Bad TV one: rolling horizontal distortion with noise.
 */
class BadTvOneNode : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {

    companion object {
        /**
         * The noise depends only on the texture coordinate, and no time uniform is declared.
         */
        private const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    highp vec2 uv = textureCoordinate;
    highp float wobble = sin(uv.y * 30.0) * 0.008;
    lowp vec4 color = texture2D(inputImageTexture, vec2(uv.x + wobble, uv.y));
    highp float noise = fract(sin(dot(uv, vec2(12.9898, 78.233))) * 43758.5453);
    gl_FragColor = vec4(mix(color.rgb, vec3(noise), 0.12), color.a);
}
"""
    }
}
