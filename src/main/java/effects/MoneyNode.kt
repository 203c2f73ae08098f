/*
 * Draws every pixel as either dark green ink or pale green paper. The choice compares the pixel's
 * luminance with a wave across the picture.
 */
package effects

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Banknote engraving: the picture's luminance drawn as green wavy line shading.
 */
class MoneyNode : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {

    companion object {
        /**
         * The wave is sin(y × 400), about 64 stripes over the height, bent slightly by a sine of
         * x. Ink appears where luminance is at or below the wave, so darker areas get more ink.
         */
        private const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    highp vec2 uv = textureCoordinate;
    lowp vec4 color = texture2D(inputImageTexture, uv);
    highp float lum = dot(color.rgb, vec3(0.299, 0.587, 0.114));
    highp float wave = sin((uv.y + sin(uv.x * 40.0) * 0.005) * 400.0) * 0.5 + 0.5;
    highp float ink = step(lum, wave);
    gl_FragColor = vec4(mix(vec3(0.85, 0.92, 0.8), vec3(0.1, 0.35, 0.15), ink), color.a);
}
"""
    }
}
