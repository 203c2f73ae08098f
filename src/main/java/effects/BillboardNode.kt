/*
 * Divides the picture into an 80 by 80 grid and fills each cell with the colour sampled at its
 * centre. That colour is darkened by distance from the cell's middle: full within 0.3 of a cell,
 * black beyond 0.45.
 */
package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Billboard: the picture drawn as a grid of round light dots.
 */
class BillboardNode : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {

    companion object {
        private const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    highp vec2 grid = textureCoordinate * 80.0;
    highp vec2 cell = floor(grid) + 0.5;
    lowp vec4 color = texture2D(inputImageTexture, cell / 80.0);
    highp float dot = 1.0 - smoothstep(0.3, 0.45, length(fract(grid) - 0.5));
    gl_FragColor = vec4(color.rgb * dot, color.a);
}
"""
    }
}
