/*
 * Outputs white where brightness is flat and darker grey the more it differs from the right and
 * vertical neighbours, ignoring the input's colour and alpha.
 */
package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Pencil sketch: dark strokes where the luminance changes, on paper white.
 */
class SketchTwoNode : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {

    companion object {
        /**
         * Offsets are fixed at 0.002 of the texture; a summed difference of 0.1 times 6 gives edge
         * 0.6 and grey 0.4, and sums of 1/6 or more give black.
         */
        private const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform highp float texelWidth;
void main() {
    highp vec2 uv = textureCoordinate;
    highp vec2 step = vec2(0.002, 0.002);
    highp float c = dot(texture2D(inputImageTexture, uv).rgb, vec3(0.299, 0.587, 0.114));
    highp float r = dot(texture2D(inputImageTexture, uv + vec2(step.x, 0.0)).rgb, vec3(0.299, 0.587, 0.114));
    highp float d = dot(texture2D(inputImageTexture, uv + vec2(0.0, step.y)).rgb, vec3(0.299, 0.587, 0.114));
    highp float edge = clamp((abs(c - r) + abs(c - d)) * 6.0, 0.0, 1.0);
    gl_FragColor = vec4(vec3(1.0 - edge), 1.0);
}
"""
    }
}
