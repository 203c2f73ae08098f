// Stand-in for the CGE image library's deform (liquify) filter, org.wysaid.nativePort
// .CGEDeformFilterWrapper, whose native library is not in the tree. It does the deformations the
// body editor calls on the CPU: a mesh over the picture holds, for each grid point of the output,
// the point of the source drawn there (0..1 on both axes); a push, bloat, slim, height or restore
// moves those points around the touch, and CGEImageHandler draws the source through the mesh.
// Undo keeps whole copies of the mesh.
package org.wysaid.nativePort

import kotlin.math.max
import kotlin.math.sqrt

class CGEDeformFilterWrapper(width: Int, height: Int) {

    /** The filter's address, as the handler and the wrapper's functions take it (0 when not made). */
    @JvmField
    var a: Long = 0L

    init {
        if (width > 0 && height > 0) {
            a = CGENativeObjects.add(DeformMesh())
        }
    }

    fun nativeRelease(address: Long) {
        CGENativeObjects.remove(address)
    }

    fun nativeSetUndoSteps(address: Long, steps: Int) {
        mesh(address)?.undoSteps = steps
    }

    fun nativeCanUndo(address: Long): Boolean = mesh(address)?.canUndo() ?: false

    fun nativePushDeformStep(address: Long) {
        mesh(address)?.pushStep()
    }

    fun nativeUndo(address: Long) {
        mesh(address)?.undo()
    }

    fun nativeRedo(address: Long) {
        mesh(address)?.redo()
    }

    /**
     * Pushes the picture from (startX, startY) toward (endX, endY): points within [radius] of the
     * start follow the move, scaled by [intensity] and fading out toward the radius.
     */
    fun a(startX: Float, startY: Float, endX: Float, endY: Float, width: Int, height: Int, radius: Float, intensity: Float) {
        val mesh = mesh(a) ?: return
        if (width <= 0 || height <= 0 || radius <= 0f) return
        val dx = (endX - startX) * intensity / width
        val dy = (endY - startY) * intensity / height
        mesh.displace { x, y ->
            val f = falloff(hypot((x * width - startX), (y * height - startY)) / radius)
            floatArrayOf(x - dx * f, y - dy * f)
        }
    }

    /** Grows ([strength] > 0) or shrinks the picture inside the circle around (x, y). */
    fun nativeBloatDeform(address: Long, x: Float, y: Float, width: Int, height: Int, radius: Float, strength: Float) {
        val mesh = mesh(address) ?: return
        if (width <= 0 || height <= 0 || radius <= 0f) return
        val cx = x / width
        val cy = y / height
        mesh.displace { px, py ->
            val f = falloff(hypot((px - cx) * width, (py - cy) * height) / radius)
            val k = 1f - strength * f
            floatArrayOf(cx + (px - cx) * k, cy + (py - cy) * k)
        }
    }

    /** Widens ([strength] > 0) or narrows the band of columns [bandWidth] wide around [centerX]. */
    fun nativeDeformSlim(address: Long, centerX: Float, bandWidth: Float, width: Int, height: Int, strength: Float) {
        val mesh = mesh(address) ?: return
        if (width <= 0 || height <= 0 || bandWidth <= 0f) return
        val cx = centerX / width
        mesh.displace { px, py ->
            val f = falloff(kotlin.math.abs(px - cx) * width / bandWidth)
            floatArrayOf(cx + (px - cx) * (1f - strength * f), py)
        }
    }

    /** Stretches ([strength] > 0) or squeezes the band of rows [bandHeight] high around [centerY]. */
    fun nativeDeformHeight(address: Long, centerY: Float, bandHeight: Float, width: Int, height: Int, strength: Float) {
        val mesh = mesh(address) ?: return
        if (width <= 0 || height <= 0 || bandHeight <= 0f) return
        val cy = centerY / height
        mesh.displace { px, py ->
            val f = falloff(kotlin.math.abs(py - cy) * height / bandHeight)
            floatArrayOf(px, cy + (py - cy) * (1f - strength * f))
        }
    }

    /** Brings the picture around (x, y) back toward the original, by [intensity] at the centre. */
    fun nativeRestoreWithPoint(address: Long, x: Float, y: Float, width: Float, height: Float, radius: Float, intensity: Float) {
        val mesh = mesh(address) ?: return
        if (width <= 0f || height <= 0f || radius <= 0f) return
        mesh.restore { px, py ->
            falloff(hypot(px * width - x, py * height - y) / radius) * intensity
        }
    }

    private fun mesh(address: Long): DeformMesh? = CGENativeObjects.get(address) as? DeformMesh

    private fun hypot(x: Float, y: Float) = sqrt(x * x + y * y)

    /** 1 at the centre, 0 at (and beyond) the edge, smooth in between. */
    private fun falloff(distance: Float): Float {
        if (distance >= 1f) return 0f
        val t = 1f - max(distance, 0f)
        return t * t * (3f - 2f * t)
    }
}

/** The mesh of a deform filter: the source point drawn at each grid point, and its undo steps. */
internal class DeformMesh {
    val size = GRID + 1
    var points = identity()
    var undoSteps = 0
    var version = 0
        private set
    private val steps = ArrayList<FloatArray>()
    private var index = -1

    fun canUndo() = index > 0

    fun pushStep() {
        while (steps.size > index + 1) steps.removeAt(steps.size - 1)
        steps.add(points.copyOf())
        if (undoSteps > 0 && steps.size > undoSteps + 1) steps.removeAt(0)
        index = steps.size - 1
    }

    fun undo() {
        if (index > 0) {
            index--
            points = steps[index].copyOf()
            version++
        }
    }

    fun redo() {
        if (index < steps.size - 1) {
            index++
            points = steps[index].copyOf()
            version++
        }
    }

    /** For each grid point (x, y), [from] names where it now takes its picture from, read through the current mesh. */
    fun displace(from: (Float, Float) -> FloatArray) {
        val next = FloatArray(points.size)
        for (j in 0 until size) for (i in 0 until size) {
            val x = i.toFloat() / GRID
            val y = j.toFloat() / GRID
            val p = from(x, y)
            sample(p[0], p[1], next, (j * size + i) * 2)
        }
        points = next
        version++
    }

    /** Moves each grid point's source back toward the original by the weight [weight] gives it. */
    fun restore(weight: (Float, Float) -> Float) {
        for (j in 0 until size) for (i in 0 until size) {
            val x = i.toFloat() / GRID
            val y = j.toFloat() / GRID
            val w = weight(x, y).coerceIn(0f, 1f)
            val k = (j * size + i) * 2
            points[k] += (x - points[k]) * w
            points[k + 1] += (y - points[k + 1]) * w
        }
        version++
    }

    /** The source point drawn at (x, y), between grid points by bilinear interpolation. */
    fun sample(x: Float, y: Float, out: FloatArray, offset: Int) {
        val gx = (x.coerceIn(0f, 1f) * GRID)
        val gy = (y.coerceIn(0f, 1f) * GRID)
        val i = gx.toInt().coerceAtMost(GRID - 1)
        val j = gy.toInt().coerceAtMost(GRID - 1)
        val fx = gx - i
        val fy = gy - j
        for (c in 0..1) {
            val p00 = points[(j * size + i) * 2 + c]
            val p10 = points[(j * size + i + 1) * 2 + c]
            val p01 = points[((j + 1) * size + i) * 2 + c]
            val p11 = points[((j + 1) * size + i + 1) * 2 + c]
            out[offset + c] = (p00 * (1 - fx) + p10 * fx) * (1 - fy) + (p01 * (1 - fx) + p11 * fx) * fy
        }
    }

    private fun identity(): FloatArray {
        val p = FloatArray(size * size * 2)
        for (j in 0 until size) for (i in 0 until size) {
            p[(j * size + i) * 2] = i.toFloat() / GRID
            p[(j * size + i) * 2 + 1] = j.toFloat() / GRID
        }
        return p
    }

    companion object {
        const val GRID = 64
    }
}

/** The "native" objects of the stand-in, by the addresses handed to the callers. */
internal object CGENativeObjects {
    private val objects = HashMap<Long, Any>()
    private var next = 1L

    @Synchronized
    fun add(o: Any): Long {
        val address = next++
        objects[address] = o
        return address
    }

    @Synchronized
    fun get(address: Long): Any? = objects[address]

    @Synchronized
    fun remove(address: Long) {
        objects.remove(address)
    }
}
