/*
 * Scales each colour channel by 1.6 and adds 0.1, clamped to 0..1. Any channel at 0.5625 or above
 * becomes full, and black becomes 0.1.
 */
package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Blow-out: highlights pushed to white, shadows lifted.
 */
class BlowoutNode : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {

    companion object {
        private const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);
    gl_FragColor = vec4(clamp(color.rgb * 1.6 + 0.1, 0.0, 1.0), color.a);
}
"""
    }
}
