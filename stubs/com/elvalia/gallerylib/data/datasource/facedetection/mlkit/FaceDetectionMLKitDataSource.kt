package com.elvalia.gallerylib.data.datasource.facedetection.mlkit

// Stand-in for the gallery's ML Kit face detection source (on-device ML Kit face detection is
// not served by Maven Central). It does its own plain detection on the decoded bitmap: skin-tone
// pixels are grouped into connected regions, and each region of face-like size and shape counts
// as one face.

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import com.elvalia.gallerylib.data.repository.facedetection.FaceDetectionItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FaceDetectionMLKitDataSource(private val context: Context) {

    /**
     * Detects the faces of the image at uri. Throws when the image can't be read.
     */
    suspend fun detectFace(uri: Uri): FaceDetectionItem = withContext(Dispatchers.IO) {
        val bitmap = decodeSmall(uri) ?: throw IllegalStateException("Could not decode $uri")
        try {
            detect(bitmap)
        } finally {
            bitmap.recycle()
        }
    }

    private fun decodeSmall(uri: Uri): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        while (bounds.outWidth / (sampleSize * 2) >= MAX_SIDE || bounds.outHeight / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        return context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }

    private fun detect(bitmap: Bitmap): FaceDetectionItem {
        val faces = findFaces(bitmap)
        val largestFaceSide = faces.maxOfOrNull { minOf(it.width(), it.height()) } ?: 0
        // Faces whose box is under a tenth of the image's shorter side count as small.
        val isFaceSmall = faces.isNotEmpty() && largestFaceSide * 10 < minOf(bitmap.width, bitmap.height)
        return FaceDetectionItem(faces.size, isFaceSmall)
    }

    companion object {
        private const val MAX_SIDE = 160

        /**
         * The faces of the bitmap as boxes in its pixels (also used by the face crop screen).
         */
        fun findFaces(bitmap: Bitmap): List<Rect> {
            val width = bitmap.width
            val height = bitmap.height
            val pixels = IntArray(width * height)
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
            val skin = BooleanArray(pixels.size) { isSkin(pixels[it]) }
            val visited = BooleanArray(pixels.size)
            val queue = IntArray(pixels.size)
            val minArea = maxOf(16, pixels.size / 200)
            val faces = ArrayList<Rect>()

            for (start in pixels.indices) {
                if (!skin[start] || visited[start]) continue
                // Breadth-first walk over the 4-connected skin region.
                var head = 0
                var tail = 0
                queue[tail++] = start
                visited[start] = true
                var minX = width
                var minY = height
                var maxX = -1
                var maxY = -1
                while (head < tail) {
                    val index = queue[head++]
                    val x = index % width
                    val y = index / width
                    if (x < minX) minX = x
                    if (x > maxX) maxX = x
                    if (y < minY) minY = y
                    if (y > maxY) maxY = y
                    if (x > 0) tail = visit(index - 1, skin, visited, queue, tail)
                    if (x < width - 1) tail = visit(index + 1, skin, visited, queue, tail)
                    if (y > 0) tail = visit(index - width, skin, visited, queue, tail)
                    if (y < height - 1) tail = visit(index + width, skin, visited, queue, tail)
                }
                val area = tail
                val boxWidth = maxX - minX + 1
                val boxHeight = maxY - minY + 1
                val aspect = boxWidth.toFloat() / boxHeight
                val fill = area.toFloat() / (boxWidth * boxHeight)
                // A face is a compact blob, a little taller than wide at most twice over.
                if (area >= minArea && aspect in 0.5f..1.5f && fill >= 0.5f) {
                    faces.add(Rect(minX, minY, maxX + 1, maxY + 1))
                }
            }
            return faces
        }

        private fun visit(index: Int, skin: BooleanArray, visited: BooleanArray, queue: IntArray, tail: Int): Int {
            if (!skin[index] || visited[index]) return tail
            visited[index] = true
            queue[tail] = index
            return tail + 1
        }

        private fun isSkin(color: Int): Boolean {
            val r = (color shr 16) and 0xFF
            val g = (color shr 8) and 0xFF
            val b = color and 0xFF
            val max = maxOf(r, maxOf(g, b))
            val min = minOf(r, minOf(g, b))
            return r > 95 && g > 40 && b > 20 && max - min > 15 && r - g > 15 && r > b
        }
    }
}
