/*
 * Samples the picture through polar coordinates around the image centre, so the picture repeats
 * four times around the centre and in rings outward.
 */
package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Radial pattern: the picture repeated in rings around the centre.
 */
class RadialPatternNode : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {

    companion object {
        /**
         * Angle over a full turn, times 4, gives four copies around; radius times 3 wraps each
         * third, e.g. radius 0.4 reads y = fract(1.2) = 0.2.
         */
        private const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    highp vec2 p = textureCoordinate - vec2(0.5);
    highp float radius = length(p);
    highp float angle = atan(p.y, p.x);
    highp vec2 uv = vec2(fract(angle / 6.2831 * 4.0), fract(radius * 3.0));
    gl_FragColor = texture2D(inputImageTexture, uv);
}
"""
    }
}
