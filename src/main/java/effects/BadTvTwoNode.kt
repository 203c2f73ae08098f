/*
 * Rows with uv.y from 0.45 to 0.55 are sampled 0.04 further right, and red is read a further 0.01
 * right. The colour is then pulled 40 percent towards its weighted luminance.
 */
package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Bad TV two: a torn band with split colours and desaturation.
 */
class BadTvTwoNode : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {

    companion object {
        /**
         * Outside the band tear is 0, but red is still taken 0.01 to the right, so the colour
         * split covers the whole picture.
         */
        private const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    highp vec2 uv = textureCoordinate;
    highp float tear = step(0.45, uv.y) * step(uv.y, 0.55) * 0.04;
    lowp vec4 base = texture2D(inputImageTexture, vec2(uv.x + tear, uv.y));
    lowp float red = texture2D(inputImageTexture, vec2(uv.x + tear + 0.01, uv.y)).r;
    lowp vec3 color = vec3(red, base.g, base.b);
    highp float gray = dot(color, vec3(0.299, 0.587, 0.114));
    gl_FragColor = vec4(mix(color, vec3(gray), 0.4), base.a);
}
"""
    }
}
