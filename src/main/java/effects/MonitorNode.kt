/*
 * Tints screen columns red, green and blue in turn by gl_FragCoord.x, so each stripe is one screen
 * pixel wide. The colour is also scaled by a falloff from 1 at the centre to 0.25 at the corners,
 * then by 1.1.
 */
package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Old monitor: curved darkened edges, RGB stripes and a faint glow.
 */
class MonitorNode : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {

    companion object {
        private const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    highp vec2 uv = textureCoordinate;
    lowp vec4 color = texture2D(inputImageTexture, uv);
    highp float stripe = mod(floor(gl_FragCoord.x), 3.0);
    lowp vec3 mask = stripe == 0.0 ? vec3(1.0, 0.7, 0.7) : (stripe == 1.0 ? vec3(0.7, 1.0, 0.7) : vec3(0.7, 0.7, 1.0));
    highp float edge = 1.0 - dot(uv - vec2(0.5), uv - vec2(0.5)) * 1.5;
    gl_FragColor = vec4(color.rgb * mask * edge * 1.1, color.a);
}
"""
    }
}
