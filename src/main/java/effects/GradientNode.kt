/*
 * Replaces each colour with a blend from violet (0.3, 0.1, 0.5) to orange (1.0, 0.6, 0.2) by
 * weighted luminance. Black maps to the violet and white to the orange; alpha is kept.
 */
package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Gradient map: the picture's luminance mapped from violet to orange.
 */
class GradientNode : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {

    companion object {
        private const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);
    highp float lum = dot(color.rgb, vec3(0.299, 0.587, 0.114));
    gl_FragColor = vec4(mix(vec3(0.3, 0.1, 0.5), vec3(1.0, 0.6, 0.2), lum), color.a);
}
"""
    }
}
