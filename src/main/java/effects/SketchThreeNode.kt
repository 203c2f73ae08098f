/*
 * Draws a grey picture with dark lines, where edges come from brightness differences to the
 * pixel's right and vertical neighbours.
 */
package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Charcoal sketch: strong edges over a soft gray rendering of the picture.
 */
class SketchThreeNode : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {

    companion object {
        /**
         * Neighbours sit 0.003 away in texture space; e.g. c 0.5, r 0.45, d 0.5 gives edge 0.4 and
         * grey mix(0.8, 0.1, 0.4) = 0.52; alpha is always 1.
         */
        private const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    highp vec2 uv = textureCoordinate;
    highp float c = dot(texture2D(inputImageTexture, uv).rgb, vec3(0.299, 0.587, 0.114));
    highp float r = dot(texture2D(inputImageTexture, uv + vec2(0.003, 0.0)).rgb, vec3(0.299, 0.587, 0.114));
    highp float d = dot(texture2D(inputImageTexture, uv + vec2(0.0, 0.003)).rgb, vec3(0.299, 0.587, 0.114));
    highp float edge = clamp((abs(c - r) + abs(c - d)) * 8.0, 0.0, 1.0);
    gl_FragColor = vec4(vec3(mix(0.6 + c * 0.4, 0.1, edge)), 1.0);
}
"""
    }
}
