/*
 * Splits the picture into a 6 by 6 grid. Each cell is sampled shifted 0.015 in a pseudo-random
 * direction derived from its cell index.
 */
package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Broken glass: the picture refracted through irregular shards.
 */
class BrokenGlassNode : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {

    companion object {
        /**
         * crack is 1 where f.x, f.y or |f.x − f.y| is below 0.02, giving lines along two cell
         * edges and the diagonal. Those pixels are pushed 70 percent towards white.
         */
        private const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    highp vec2 uv = textureCoordinate;
    highp vec2 cell = floor(uv * 6.0);
    highp float angle = fract(sin(dot(cell, vec2(12.9898, 78.233))) * 43758.5453) * 6.2831;
    highp vec2 offset = vec2(cos(angle), sin(angle)) * 0.015;
    lowp vec4 color = texture2D(inputImageTexture, uv + offset);
    highp vec2 f = fract(uv * 6.0);
    highp float crack = 1.0 - step(0.02, min(min(f.x, f.y), abs(f.x - f.y)));
    gl_FragColor = vec4(mix(color.rgb, vec3(1.0), crack * 0.7), color.a);
}
"""
    }
}
