/*
 * Turns ShaderData into an Android Shader sized to a rectangle. Color data becomes a linear
 * gradient whose end points GradientPointUtil derives from the orientation. Pattern data becomes a
 * repeating bitmap shader.
 */
package com.elvalia.texteditorlib.sticker.shader

import android.graphics.BitmapShader
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.Shader
import gradient.GradientPointUtil

object ShaderFactory {

    @JvmStatic
    fun createGradient(shader: ShaderData.Color?, rect: RectF): LinearGradient? {
        if (shader == null) return null
        // Each entry must be a format Color.parseColor accepts, such as #RRGGBB or #AARRGGBB, or
        // it throws. With null positions the colors are spaced evenly, so three colors sit at 0,
        // 0.5 and 1.
        val colors = shader.colorHexArray.map { Color.parseColor(it) }.toIntArray()
        val orientation = shader.orientation
        val startPoint = GradientPointUtil.getStartPoint(rect, orientation)
        val endPoint = GradientPointUtil.getEndPoint(rect, orientation)
        return LinearGradient(
            startPoint.x,
            startPoint.y,
            endPoint.x,
            endPoint.y,
            colors,
            null,
            Shader.TileMode.CLAMP
        )
    }

    @JvmStatic
    fun createShader(shader: ShaderData?, rect: RectF): Shader? {
        return when (shader) {
            is ShaderData.Color -> createGradient(shader, rect)
            is ShaderData.Pattern -> {
                // This return leaves createShader itself, so a pattern without a bitmap yields no
                // shader rather than the transparent fallback.
                if (shader.bitmap == null) return null
                // Pattern bitmaps are tiled at a tenth of their size.
                BitmapShader(
                    shader.bitmap,
                    Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT
                ).also {
                    it.setLocalMatrix(Matrix().apply { setScale(0.1f, 0.1f) })
                }
            }
            // No shader: fully transparent gradient.
            else -> createGradient(
                ShaderData.Color(arrayListOf("#00000000", "#00000000")),
                rect
            )
        }
    }

}
