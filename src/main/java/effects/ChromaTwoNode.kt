/*
 * Keeps green and alpha. Red is read 0.015 of the width to the left and blue 0.015 to the right,
 * with the same offset over the whole picture.
 */
package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Two-way chroma split: red to the left, blue to the right.
 */
class ChromaTwoNode : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {

    companion object {
        private const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    highp vec2 uv = textureCoordinate;
    lowp vec4 base = texture2D(inputImageTexture, uv);
    lowp float red = texture2D(inputImageTexture, uv - vec2(0.015, 0.0)).r;
    lowp float blue = texture2D(inputImageTexture, uv + vec2(0.015, 0.0)).b;
    gl_FragColor = vec4(red, base.g, blue, base.a);
}
"""
    }
}
