// Stand-in for ML Kit's on-device face detection (com.google.mlkit:face-detection, served only by
// Google's Maven; its native model does not run on the JVM). The detector does its own plain
// detection: skin-tone pixels are grouped into 4-connected regions, and each compact region whose
// shorter side is at least the options' minimum face size (a fraction of the image's width) is a
// face, reported with its bounding box.
package com.google.mlkit.vision.face

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions): FaceDetector = FaceDetector(options)
}

class FaceDetector internal constructor(private val options: FaceDetectorOptions) {

    fun process(image: InputImage): Task<List<Face>> = Tasks.forResult(detect(image))

    private fun detect(image: InputImage): List<Face> {
        val bitmap = image.bitmapInternal
        // Work on a copy of at most 200 px a side; boxes are scaled back.
        val scale = maxOf(1, maxOf(bitmap.width, bitmap.height) / 200)
        val w = bitmap.width / scale
        val h = bitmap.height / scale
        val skin = BooleanArray(w * h) { i -> isSkin(bitmap.getPixel((i % w) * scale, (i / w) * scale)) }
        val seen = BooleanArray(w * h)
        val queue = IntArray(w * h)
        val minSide = options.minFaceSize * w
        val faces = ArrayList<Face>()
        for (start in skin.indices) {
            if (!skin[start] || seen[start]) continue
            var head = 0
            var tail = 0
            queue[tail++] = start
            seen[start] = true
            var left = w
            var top = h
            var right = -1
            var bottom = -1
            while (head < tail) {
                val i = queue[head++]
                val x = i % w
                val y = i / w
                left = minOf(left, x)
                top = minOf(top, y)
                right = maxOf(right, x)
                bottom = maxOf(bottom, y)
                for (n in intArrayOf(if (x > 0) i - 1 else -1, if (x < w - 1) i + 1 else -1, if (y > 0) i - w else -1, if (y < h - 1) i + w else -1)) {
                    if (n >= 0 && skin[n] && !seen[n]) {
                        seen[n] = true
                        queue[tail++] = n
                    }
                }
            }
            val bw = right - left + 1
            val bh = bottom - top + 1
            if (minOf(bw, bh) >= minSide && bw.toFloat() / bh in 0.5f..1.5f && tail >= bw * bh / 2) {
                faces += Face(Rect(left * scale, top * scale, (right + 1) * scale, (bottom + 1) * scale))
            }
        }
        return faces
    }

    private fun isSkin(color: Int): Boolean {
        val r = (color shr 16) and 0xFF
        val g = (color shr 8) and 0xFF
        val b = color and 0xFF
        return r > 95 && g > 40 && b > 20 && maxOf(r, g, b) - minOf(r, g, b) > 15 && r - g > 15 && r > b
    }
}
