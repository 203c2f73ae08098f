/*
 * setBitmap replaces the row's keyframes wholesale and redraws every cell. Each cell is a bare
 * image view, cellSize by cellSize with the size truncated to whole pixels. Binding picks the
 * cartoon or photo drawable by the display type, then applies the keyframe's scale and its offsets
 * multiplied by cellSize.
 */
package app.facelayout

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.cartoonlib.ui.process.view.faces.FaceDisplayType

/**
 * One row of the face wall: each face in a square cell of [cellSize] pixels, drawn at its
 * keyframe's scale and offset, as a photo or a cartoon by [displayItem].
 */
class FaceAdapter(
    private val displayItem: FaceDisplayItem,
    private val cellSize: Float
) : RecyclerView.Adapter<FaceAdapter.FaceViewHolder>() {

    /**
     * The adapter keeps its own list, so later changes to the list passed to setBitmap do not
     * show.
     */
    private val faces = ArrayList<FaceKeyframe>()

    fun setBitmap(keyframes: List<FaceKeyframe>) {
        faces.clear()
        faces.addAll(keyframes)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = faces.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaceViewHolder {
        val imageView = AppCompatImageView(parent.context).apply {
            // The float size is truncated. For example, 120.7 gives 120 px cells.
            layoutParams = RecyclerView.LayoutParams(cellSize.toInt(), cellSize.toInt())
        }
        return FaceViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: FaceViewHolder, position: Int) {
        val keyframe = faces[position]
        holder.imageView.apply {
            setImageResource(
                if (displayItem.type == FaceDisplayType.CARTOON) keyframe.item.cartoonFaceRes
                else keyframe.item.normalFaceRes
            )
            // Scaling is around the view's pivot, by default its center, so a face grows or
            // shrinks in place.
            scaleX = keyframe.scale
            scaleY = keyframe.scale
            // Offsets are shares of a cell. For example, offsetX 0.25 with cellSize 200 moves the
            // face 50 px right; translation does not move neighbouring cells.
            translationX = keyframe.offsetX * cellSize
            translationY = keyframe.offsetY * cellSize
        }
    }

    class FaceViewHolder(val imageView: AppCompatImageView) : RecyclerView.ViewHolder(imageView)
}
