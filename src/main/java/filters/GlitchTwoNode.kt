/*
 * Cuts the picture into 12 by 18 blocks, hashes each block, and shifts or channel-rotates the
 * blocks whose hash is high.
 */
package filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Glitch two: blocks of the picture displaced and their colours channel-swapped.
 */
class GlitchTwoNode : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {

    companion object {
        /**
         * A hash over 0.8 shifts x by (noise − 0.9) × 0.2, from −0.02 to +0.02; e.g. 0.95 shifts
         * 0.01 and rotates to b, r, g, while 0.85 only shifts −0.01.
         */
        private const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    highp vec2 uv = textureCoordinate;
    highp vec2 block = floor(uv * vec2(12.0, 18.0));
    highp float noise = fract(sin(dot(block, vec2(12.9898, 78.233))) * 43758.5453);
    highp vec2 offset = noise > 0.8 ? vec2((noise - 0.9) * 0.2, 0.0) : vec2(0.0);
    lowp vec4 color = texture2D(inputImageTexture, uv + offset);
    gl_FragColor = noise > 0.9 ? vec4(color.b, color.r, color.g, color.a) : color;
}
"""
    }
}
