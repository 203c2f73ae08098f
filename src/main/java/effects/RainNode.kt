/*
 * Darkens the picture to 85% and blends pale streaks into slanted columns whose hashed column
 * index passes a threshold.
 */
package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Rain: slanted light streaks over a slightly darkened picture.
 */
class RainNode : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {

    companion object {
        /**
         * Adding uv.y * 8 to x tilts the 80 columns; each lit column shows dashes half of each of
         * six y periods, offset per column, mixed halfway toward grey 0.9.
         */
        private const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    highp vec2 uv = textureCoordinate;
    lowp vec4 color = texture2D(inputImageTexture, uv);
    highp vec2 streakUv = vec2(uv.x * 80.0 + uv.y * 8.0, uv.y * 6.0);
    highp float column = floor(streakUv.x);
    highp float drop = step(0.92, fract(sin(column * 12.9898) * 43758.5453)) * step(0.5, fract(streakUv.y + fract(column * 0.37)));
    gl_FragColor = vec4(mix(color.rgb * 0.85, vec3(0.9), drop * 0.5), color.a);
}
"""
    }
}
