/*
 * Cuts the picture into 120 horizontal bands. Each band is shifted by a pseudo-random amount
 * within ±0.01 of the width, then mixed 25 percent with gray noise.
 */
package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Bad TV three: vertical jitter of lines with heavy static.
 */
class BadTvThreeNode : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {

    companion object {
        /**
         * The band index is floor(uv.y × 120). So rows at uv.y 0.500 and 0.504 both fall in band
         * 60 and get the same shift.
         */
        private const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    highp vec2 uv = textureCoordinate;
    highp float line = floor(uv.y * 120.0);
    highp float jitter = (fract(sin(line * 78.233) * 43758.5453) - 0.5) * 0.02;
    lowp vec4 color = texture2D(inputImageTexture, vec2(uv.x + jitter, uv.y));
    highp float noise = fract(sin(dot(uv * 7.0, vec2(12.9898, 78.233))) * 43758.5453);
    gl_FragColor = vec4(mix(color.rgb, vec3(noise), 0.25), color.a);
}
"""
    }
}
