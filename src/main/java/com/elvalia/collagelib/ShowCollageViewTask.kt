/*
 * Builds and shows the collage editor once the bitmaps are loaded, as an RxJava Action. It
 * dismisses the progress dialog, then stops with an error toast if the shared count or bitmapList
 * shows nothing usable. Otherwise it updates the layout adapter, loads scrapbook resources,
 * creates a CollageView from the fragment's bitmaps and settings, wires its listeners and adds it
 * to the container. It ends by adjusting panels for scrapbook mode and setting up the color
 * picker. After a state restore, it also reattaches the existing text fragment.
 */
package com.elvalia.collagelib

import android.app.ProgressDialog
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.NinePatchDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.elvalia.canvastext.TextLibFragment
import com.elvalia.canvastext.TextLibHolder
import com.elvalia.linecolorpicker.ColorPalette
import kotlin.jvm.internal.Ref
import shapes.LayoutBase
import java.util.Arrays
import io.reactivex.functions.Action
import androidx.core.content.ContextCompat

class ShowCollageViewTask(
    private val progressDialog: ProgressDialog,
    private val possibleBitmapSize: Ref.IntRef,
    private val collageFragment: CollageFragment,
    private val savedInstanceState: Bundle?
) : Action {

    override fun run() {
        // Failures while dismissing are ignored so the rest of the setup still runs.
        try {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        } catch (e: Exception) {
        }
        // A null entry, an empty list or a count of zero or less leaves nothing complete to show,
        // so no collage is built.
        if (possibleBitmapSize.element <= 0 ||
            collageFragment.bitmapList.isEmpty() ||
            collageFragment.bitmapList.any { it == null }
        ) {
            Toast.makeText(
                collageFragment.context,
                R.string.collage_lib_loading_error_message, Toast.LENGTH_LONG
            ).apply {
                // The offsets are halved from the toast's current values.
                setGravity(
                    Gravity.CENTER,
                    xOffset / 2, yOffset / 2
                )
            }.show()

            collageFragment.saveButton.isEnabled = false
            collageFragment.hideLoading()
            return
        }

        if (!CollageFragment.isScrapBook) {
            collageFragment.ensureDefaultBitmaps()
        }

        // Icon sets are indexed by image count minus one, so three bitmaps use index 2. The
        // adapter is refreshed only when the contents differ, since Arrays.equals compares element
        // by element.
        val layoutIconResIds = LayoutBase.cellCounts[collageFragment.bitmapList.size - 1]
        if (!Arrays.equals(layoutIconResIds, collageFragment.adapter!!.iconResIds)) {
            collageFragment.adapter!!.iconResIds = LayoutBase.cellCounts[collageFragment.bitmapList.size - 1]
            collageFragment.adapter!!.notifyDataSetChanged()
        }
        // Scrapbook overlay bitmaps and the shadow are loaded before CollageView is built because
        // they are passed to its constructor.
        if (CollageFragment.isScrapBook) {
            collageFragment.scrapRemoveBitmap =
                BitmapFactory.decodeResource(collageFragment.resources, R.drawable.scrapbook_remove)
            collageFragment.scrapScaleBitmap =
                BitmapFactory.decodeResource(collageFragment.resources, R.drawable.scrapbook_scale)
        }

        if (CollageFragment.isScrapBook) {
            collageFragment.shadowDrawable =
                ContextCompat.getDrawable(collageFragment.requireContext(), R.drawable.shadow_7) as NinePatchDrawable?
        }

        collageFragment.collageView = CollageView(
            collageFragment.requireContext(),
            collageFragment.viewWidth,
            collageFragment.viewHeight,
            collageFragment.marginX,
            collageFragment.marginY,
            collageFragment.bitmapList,
            collageFragment.shadowDrawable,
            collageFragment.scrapRemoveBitmap,
            collageFragment.scrapScaleBitmap,
            collageFragment.usePattern && collageFragment.patternHolder?.patternBitmap?.let { !it.isRecycled } ?: false,
            collageFragment.patternHolder?.patternBitmap,
                collageFragment.filterConfigs
        )
        // The pattern flag applies to this construction only, and only when the pattern bitmap
        // exists and is not recycled; it is cleared right after.
        collageFragment.usePattern = false
        collageFragment.collageView!!.apply {
            setCheckDecorateViewPositionsListener(DecorateViewPositionsListener(collageFragment))
            setParameterListSwapListener(ImitateBitmapWorkerTaskSwap(collageFragment))
            setFooterVisibilityListener(ImitateBitmapWorkerTaskVisibility(collageFragment))
            setCreateDeleteDialogListener(CreateDeleteDialogListener(collageFragment))
            setSeekbarSizeMaxListener(ImitateBitmapWorkerTaskProgressMax(collageFragment))
            setAdapterSizeChangeListener(ImitateBitmapWorkerTaskAdapterSelect(collageFragment))
            setVisibilityForSingleImageChangeListener(
                VisibilityForSingleImageChangeListener(
                    collageFragment
                )
            )
            setOpenFilterFragment(OpenFilterFragmentListener(collageFragment))
        }

        // Index 0 puts the collage beneath the container's other children, so they draw over it.
        collageFragment.binding.collageContainer.addView(collageFragment.collageView, 0)

        // A single image switches to single-image mode; otherwise selection starts at the first
        // cell.
        if (possibleBitmapSize.element == 1) {
            collageFragment.showSingleImage()
        } else {
            CollageFragment.selectedIndex = 0
        }

        // Scrapbook mode hides the regular editing menus and shows its own top and bottom panels.
        if (CollageFragment.isScrapBook) {
            collageFragment.binding.sideMenu.visibility = View.GONE
            collageFragment.binding.bottomMenu.visibility = View.GONE
            collageFragment.binding.filterMenu.visibility = View.GONE
            collageFragment.binding.textMenu.visibility = View.GONE
            collageFragment.binding.stickerMenu.visibility = View.GONE
            collageFragment.binding.adjustMenu.visibility = View.GONE
            collageFragment.binding.shapeMenu.visibility = View.GONE
            collageFragment.binding.scrapTopPanel.visibility = View.VISIBLE
            collageFragment.binding.scrapBottomPanel.visibility = View.VISIBLE
        }
        collageFragment.binding.leftPanel.visibility = View.INVISIBLE
        collageFragment.binding.rightPanel.visibility = View.INVISIBLE

        collageFragment.binding.stickerViewContainer
            .setOnHierarchyChangeListener(CollageHierarchyListener(collageFragment))
        collageFragment.binding.colorPicker.setColors(ColorPalette.colors)
        collageFragment.binding.colorPicker.setSelectedColor(Color.WHITE)
        collageFragment.binding.colorPicker.setOnColorChangedListener(ColorChangedListener(collageFragment))

        // A new TextLibHolder is stored each time; it is attached to a fragment only when
        // restoring from saved state.
        val textLibHolderTemp = TextLibHolder()
        collageFragment.textLibHolder = textLibHolderTemp
        if (savedInstanceState != null) {
            val activity = collageFragment.activity
            val stickerViewGroup = collageFragment.binding.stickerViewContainer
            val containerViewId = R.id.collage_text_view_fragment_container
            if (activity != null && stickerViewGroup != null) {
                val supportFragmentManager = activity.supportFragmentManager
                // The fragment left from before the restore is found by tag and hidden with
                // commitAllowingStateLoss, so the commit does not throw after state is saved. It
                // then gets a new listener from the holder.
                val textLibFragmentTemp = (supportFragmentManager
                    .findFragmentByTag("myTextLibFragmentTag") as TextLibFragment?)
                textLibHolderTemp.textLibFragment = textLibFragmentTemp
                textLibFragmentTemp?.run {
                    supportFragmentManager.beginTransaction().hide(this)
                        .commitAllowingStateLoss()
                    textLibListener = textLibHolderTemp.attach(
                        activity,
                        stickerViewGroup, containerViewId
                    )
                }
            }
        }
    }
}
