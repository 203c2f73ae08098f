/*
 * Multiplies the colour by 0.6 on alternate bands of screen rows and leaves the rest unchanged.
 */
package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Scan lines: every other row of pixels darkened.
 */
class ScanLineNode : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {

    companion object {
        /**
         * Window y is halved before mod, so bands are two pixel rows tall: rows 0–1 dark, rows 2–3
         * bright, and so on.
         */
        private const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);
    highp float dark = mod(floor(gl_FragCoord.y / 2.0), 2.0) == 0.0 ? 0.6 : 1.0;
    gl_FragColor = vec4(color.rgb * dark, color.a);
}
"""
    }
}
