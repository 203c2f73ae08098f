/*
 * Splits the picture into a 24 by 24 grid, cuts each cell along its diagonal, and fills each half
 * with one sampled colour.
 */
package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Triangles: the picture drawn as a mosaic of flat-coloured triangles.
 */
class TriangleNode : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {

    companion object {
        /**
         * Each half samples at a fixed point inside itself, e.g. cell (3, 5) with f.x > f.y reads
         * (3.66, 5.33) / 24.
         */
        private const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    highp vec2 grid = textureCoordinate * 24.0;
    highp vec2 cell = floor(grid);
    highp vec2 f = fract(grid);
    highp vec2 centre = f.x > f.y ? vec2(0.66, 0.33) : vec2(0.33, 0.66);
    gl_FragColor = texture2D(inputImageTexture, (cell + centre) / 24.0);
}
"""
    }
}
