/*
 * Acts as an RxJava Consumer whose work depends on kind. For kinds 0 to 2, target must be an
 * (Any?) -> Unit, and the item is passed to it. For any other kind, target must be a FacesLayout
 * and the item FacesLayoutData, or the casts throw. In that case it builds a normal and a cartoon
 * adapter for each of the three face lists and sizes spacing and widths from screen metrics. It
 * then attaches the adapters to the layout's six recycler views, registers those views in the
 * layout's list, scrolls them, wires listeners and finally posts a position request.
 */
package com.elvalia.imagefxlib

import android.content.res.Resources
import app.facelayout.FaceAdapter
import app.facelayout.FaceDisplayItem
import app.facelayout.FacesLayoutData
import app.itemdecoration.SpacingItemDecoration
import com.elvalia.cartoonlib.R
import com.elvalia.cartoonlib.ui.process.view.faces.FaceDisplayType
import com.elvalia.cartoonlib.ui.process.view.faces.FacesLayout
import io.reactivex.functions.Consumer

class FacesLayoutConsumer(val target: Any, val kind: Int) : Consumer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        when (kind) {
            0 -> (target as (Any?) -> Unit).invoke(t)
            1 -> (target as (Any?) -> Unit).invoke(t)
            2 -> (target as (Any?) -> Unit).invoke(t)
            else -> {
                val layout = target as FacesLayout
                val facesData = t as FacesLayoutData
                // Uses the whole screen height from system resources rather than the view's size;
                // a 2000 px tall screen gives a ratio of 1040 and a chunkSize of about 346.7 px.
                val ratio = Resources.getSystem().displayMetrics.heightPixels * 0.52f
                val chunkSize = ratio / 3
                val firstNormalAdapter = FaceAdapter(FaceDisplayItem(FaceDisplayType.NORMAL), chunkSize)
                val firstCartoonAdapter = FaceAdapter(FaceDisplayItem(FaceDisplayType.CARTOON), chunkSize)
                val secondNormalAdapter = FaceAdapter(FaceDisplayItem(FaceDisplayType.NORMAL), chunkSize)
                val secondCartoonAdapter = FaceAdapter(FaceDisplayItem(FaceDisplayType.CARTOON), chunkSize)
                val thirdNormalAdapter = FaceAdapter(FaceDisplayItem(FaceDisplayType.NORMAL), chunkSize)
                val thirdCartoonAdapter = FaceAdapter(FaceDisplayItem(FaceDisplayType.CARTOON), chunkSize)
                // Spacing is 85% of one chunk, halved, so a chunkSize of 346.7 px gives a diff of
                // about 147.3 px; only the fifth and sixth recyclers get this decoration.
                val diff = (chunkSize * .85f) / 2
                layout.binding.recyclerFifth.addItemDecoration(SpacingItemDecoration(diff))
                val binding = layout.binding
                binding.recyclerSixth.addItemDecoration(SpacingItemDecoration(diff))
                // Half the screen width, truncated to an int, so a 1081 px screen gives 540; it is
                // applied only to the second, sixth and fourth recyclers, which receive the
                // cartoon adapters.
                val width = (Resources.getSystem().displayMetrics.widthPixels / 2.toFloat()).toInt()
                binding.recyclerSecond.apply {
                    val params = this.layoutParams
                    params.width = width
                    this.layoutParams = params
                }
                binding.recyclerSixth.apply {
                    val params = this.layoutParams
                    params.width = width
                    this.layoutParams = params
                }
                binding.recyclerFourth.apply {
                    val params = this.layoutParams
                    params.width = width
                    this.layoutParams = params
                }
                // Needed after replacing layoutParams so the new widths take effect.
                layout.requestLayout()
                // Each face list feeds one normal and one cartoon adapter, so both views in a pair
                // show the same bitmaps.
                firstNormalAdapter.setBitmap(facesData.firstFaces)
                firstCartoonAdapter.setBitmap(facesData.firstFaces)
                secondNormalAdapter.setBitmap(facesData.secondFaces)
                secondCartoonAdapter.setBitmap(facesData.secondFaces)
                thirdNormalAdapter.setBitmap(facesData.thirdFaces)
                thirdCartoonAdapter.setBitmap(facesData.thirdFaces)
                binding.recyclerFirst.adapter = firstNormalAdapter
                binding.recyclerSecond.adapter = firstCartoonAdapter
                binding.recyclerFifth.adapter = secondNormalAdapter
                binding.recyclerSixth.adapter = secondCartoonAdapter
                binding.recyclerThird.adapter = thirdNormalAdapter
                binding.recyclerFourth.adapter = thirdCartoonAdapter
                // This add order is the order in which the three loops below visit the views; the
                // list is appended to, so a second accept on the same layout adds all six again.
                with(layout.recyclerViews) {
                    add(binding.recyclerFirst)
                    add(binding.recyclerSecond)
                    add(binding.recyclerFifth)
                    add(binding.recyclerSixth)
                    add(binding.recyclerThird)
                    add(binding.recyclerFourth)
                }
                val initialScroll = layout.resources.getInteger(R.integer.cartoonlib_faces_layout_initial_scroll)
                // The initial scroll runs before layout.scrollListener is attached in the next
                // loop.
                layout.recyclerViews.forEach { recyclerView -> recyclerView.scrollBy(initialScroll, 0) }
                layout.recyclerViews.forEach { recyclerView -> recyclerView.addOnScrollListener(layout.scrollListener) }
                layout.recyclerViews.forEach { recyclerView -> recyclerView.setOnTouchListener(layout.faceAnimator) }
                // Posted so requestPositionLocations runs later on the UI thread's queue, after
                // the layout request above has been queued.
                layout.post { layout.requestPositionLocations() }
            }
        }
    }
}
