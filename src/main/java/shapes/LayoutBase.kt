package shapes

import android.graphics.PointF
import com.elvalia.collagelib.R
import kotlin.math.ceil
import sq.EraserResultState
import kotlin.math.sqrt

/**
 * The collage layouts for a number of photos (layers): each is one arrangement, a polygon (in
 * pixels of the given size) per photo. One to five photos take the layouts their builders
 * give (TileSet, EraserResultState, TileLayout, TileShapeSet, GlyphOutline); six or more get a
 * grid filled row by row, one filled column by column, and one large cell above the others;
 * scrapbooks (pattern mode) get one layout of photos spread over the page.
 */
open class LayoutBase {

    @JvmField
    var layers: ArrayList<PolygonLayer> = ArrayList()

    companion object {
        const val MAX_IMAGES = 15

        const val TYPE_ROWS = 0
        const val TYPE_COLUMNS = 1
        const val TYPE_BIG_FIRST = 2
        const val TYPE_SCRAPBOOK = 3

        /** The layouts' icons for 1..15 photos (index: count - 1), one per layout, in order. */
        @JvmField
        val cellCounts: Array<IntArray> = layoutIcons()

        @JvmField
        val collageIconIds: Array<IntArray> = cellCounts

        @JvmStatic
        fun CreateCollage(isPatternMode: Boolean, count: Int, width: Int, height: Int): LayoutBase {
            if (!isPatternMode) {
                when (count) {
                    1 -> return TileSet(width, height)
                    2 -> return EraserResultState(width, height)
                    3 -> return TileLayout(width, height)
                    4 -> return TileShapeSet(width, height)
                    5 -> return GlyphOutline(width, height)
                }
            }
            val base = LayoutBase()
            val w = width.toFloat()
            val h = height.toFloat()
            if (isPatternMode) {
                base.layers.add(layer(scattered(count, w, h), TYPE_SCRAPBOOK))
            } else {
                base.layers.add(layer(grid(count, 0f, 0f, w, h, false), TYPE_ROWS))
                base.layers.add(layer(grid(count, 0f, 0f, w, h, true), TYPE_COLUMNS))
                base.layers.add(
                    layer(listOf(rect(0f, 0f, w, h / 2f)) + grid(count - 1, 0f, h / 2f, w, h, false), TYPE_BIG_FIRST)
                )
            }
            return base
        }

        private fun layer(shapes: List<Array<PointF>>, type: Int): PolygonLayer =
            PolygonLayer(ArrayList(shapes)).apply { layoutType = type }

        private fun layoutIcons(): Array<IntArray> {
            val icons = ArrayList<IntArray>()
            for (count in 1..5) {
                val layouts = CreateCollage(false, count, 1, 1).layers.size
                // Two to five photos: each layout its own icon, drawn from its polygons
                // (res/drawable/collage_layout_<count>_<index>.xml, a LayoutIconDrawable).
                icons.add(IntArray(layouts) {
                    if (count == 1) R.drawable.collage_layout_single
                    else R.drawable::class.java.getField("collage_layout_${count}_$it").getInt(null)
                })
            }
            while (icons.size < MAX_IMAGES) {
                icons.add(intArrayOf(R.drawable.collage_layout_rows, R.drawable.collage_layout_columns, R.drawable.collage_layout_big_first))
            }
            return icons.toTypedArray()
        }

        private fun rect(left: Float, top: Float, right: Float, bottom: Float): Array<PointF> =
            arrayOf(PointF(left, top), PointF(right, top), PointF(right, bottom), PointF(left, bottom))

        /**
         * count cells in (left, top)-(right, bottom): rows of ceil(sqrt(count)) cells, the last
         * row shared by the cells left over; byColumns turns rows into columns.
         */
        private fun grid(count: Int, left: Float, top: Float, right: Float, bottom: Float, byColumns: Boolean): List<Array<PointF>> {
            val perLine = ceil(sqrt(count.toDouble())).toInt()
            val lines = ceil(count / perLine.toDouble()).toInt()
            val cells = ArrayList<Array<PointF>>()
            val width = right - left
            val height = bottom - top
            for (line in 0 until lines) {
                val inLine = if (line == lines - 1) count - perLine * (lines - 1) else perLine
                for (i in 0 until inLine) {
                    if (byColumns) {
                        val x0 = left + width * line / lines
                        val x1 = left + width * (line + 1) / lines
                        cells.add(rect(x0, top + height * i / inLine, x1, top + height * (i + 1) / inLine))
                    } else {
                        val y0 = top + height * line / lines
                        val y1 = top + height * (line + 1) / lines
                        cells.add(rect(left + width * i / inLine, y0, left + width * (i + 1) / inLine, y1))
                    }
                }
            }
            return cells
        }

        /** Scrapbook photos: a grid's cells, each shrunk to 70 % about its centre. */
        private fun scattered(count: Int, w: Float, h: Float): List<Array<PointF>> =
            grid(count.coerceAtLeast(1), 0f, 0f, w, h, false).map { cell ->
                val cx = (cell[0].x + cell[2].x) / 2f
                val cy = (cell[0].y + cell[2].y) / 2f
                val hw = (cell[2].x - cell[0].x) * 0.35f
                val hh = (cell[2].y - cell[0].y) * 0.35f
                rect(cx - hw, cy - hh, cx + hw, cy + hh)
            }
    }
}
