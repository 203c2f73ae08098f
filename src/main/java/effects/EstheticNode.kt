/*
 * Builds a tone that goes from pink at uv.y 0 to blue at 1. The colour is multiplied by that tone
 * and raised by 0.1, and the result is blended 60 percent over the original.
 */
package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Aesthetic: pastel pink-blue gradient toning.
 */
class EstheticNode : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {

    companion object {
        private const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    highp vec2 uv = textureCoordinate;
    lowp vec4 color = texture2D(inputImageTexture, uv);
    lowp vec3 tone = mix(vec3(1.0, 0.6, 0.8), vec3(0.5, 0.7, 1.0), uv.y);
    gl_FragColor = vec4(mix(color.rgb, color.rgb * tone + 0.1, 0.6), color.a);
}
"""
    }
}
