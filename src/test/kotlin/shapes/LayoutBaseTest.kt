/*
 * Runs LayoutBase.CreateCollage under Robolectric and checks its layouts. For each photo count
 * from 1 to MAX_IMAGES, every layout has one shape per photo, a default index and slot source
 * indices below that count, and there are as many layouts as cellCounts lists for that count. A
 * second test checks that one three-photo layout fills the width and height it was given.
 */
package shapes

import android.graphics.RectF
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The collage layouts for each number of photos, as the collage screen builds them. */
@RunWith(RobolectricTestRunner::class)
class LayoutBaseTest {

    @Test
    fun everyLayoutForAnyNumberOfPhotosHasOneCellPerPhotoAndAnIcon() {
        for (count in 1..LayoutBase.MAX_IMAGES) {
            val layouts = LayoutBase.CreateCollage(false, count, 900, 900).layers
            assertTrue(layouts.isNotEmpty())
            layouts.forEachIndexed { i, layout ->
                assertEquals("layout $i for $count photos", count, layout.shapes.size)
                assertTrue("layout $i for $count photos", layout.defaultIndex in 0 until count)
                layout.slots.forEach { assertTrue("layout $i for $count photos", it.fromIndex in 0 until count) }
            }
            assertEquals(layouts.size, LayoutBase.cellCounts[count - 1].size)
        }
        assertEquals(71, LayoutBase.CreateCollage(false, 1, 10, 10).layers.size)
    }

    @Test
    fun aLayoutIsBuiltForTheSizeItIsGiven() {
        val cells = LayoutBase.CreateCollage(false, 3, 1000, 800).layers[4].shapes
        // Starts as a zero-size rect at the cell's first point, then unions in every point.
        fun bounds(i: Int) = RectF().apply {
            set(cells[i][0].x, cells[i][0].y, cells[i][0].x, cells[i][0].y)
            cells[i].forEach { union(it.x, it.y) }
        }
        assertEquals(RectF(0f, 0f, 500f, 800f), bounds(0))
        assertEquals(RectF(500f, 0f, 1000f, 400f), bounds(1))
        assertEquals(RectF(500f, 400f, 1000f, 800f), bounds(2))
    }
}
