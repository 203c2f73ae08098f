/*
 * Handles the result of the delete-cell confirmation sheet. On the primary button it removes the
 * collage view's selected cell and rebuilds every layout for one fewer photo. It copies the
 * surviving cell images and source bitmaps in order, recycles both bitmaps of the removed cell,
 * and asks LayoutBase for a template with the new count. It then recreates one CollageCell per
 * shape, carrying over cell matrices in pattern mode, and afterwards resets the view's index,
 * listeners, scale and grid as needed. The secondary button does nothing.
 */
package com.elvalia.collagelib

import android.graphics.Bitmap
import android.graphics.drawable.NinePatchDrawable
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetResult
import kotlin.jvm.internal.Lambda
import shapes.LayoutBase

internal class ObserveDeleteDialogResult(fragment: CollageFragment) : Lambda<Unit>(1),
  Function1<ActionBottomSheetResult, Unit> {
  private val fragment: CollageFragment

  override fun invoke(actionBottomSheetResult: ActionBottomSheetResult) {
    if (actionBottomSheetResult == ActionBottomSheetResult.PrimaryBtnClick) {
      val collageView: CollageView? = fragment.collageView
      if (collageView != null) {
        val layouts: ArrayList<CollageLayout> = collageView.collageLayouts
        // Keeps a reference to the old first layout's cells, because layouts is cleared below
        // while the pattern-mode loop still reads these cells' matrices.
        val collageCells = layouts[0].cells
        // delete cell
        val shapeIndex: Int = collageView.shapeIndex
        // A negative or too-large shapeIndex leaves the collage untouched.
        if (shapeIndex >= 0 && shapeIndex < layouts[0].cells.size) {
          // cellCount is the count after deletion: 4 cells with shapeIndex 1 give cellCount 3.
          val cellCount: Int = layouts[0].cells.size - 1
          val keepImages: Array<Bitmap?> = arrayOfNulls(cellCount)
          val keepBitmaps: Array<Bitmap?> = arrayOfNulls(cellCount)
          var j = 0
          var i = 0
          var bitmapList: MutableList<Bitmap?> = collageView.bitmapList
          // Walks all old cells and skips the deleted one, compacting the rest: old cells 0 to 3
          // with shapeIndex 1 fill slots 0, 1 and 2 from old cells 0, 2 and 3.
          while (i < cellCount + 1) {
            bitmapList = collageView.bitmapList
            if (i == collageView.shapeIndex) {
              i++
              continue
            }
            keepImages[j] = layouts[0].cells[i].bitmap
            keepBitmaps[j] = bitmapList[i]
            j++
            i++
          }
          // recycle the bitmaps of the deleted cell
          val deleteBitmap: Bitmap? = bitmapList[collageView.shapeIndex]
          // Both the source bitmap and the cell's own bitmap of the deleted cell are recycled; the
          // source bitmap must be non-null here or the force-unwrap throws.
          deleteBitmap!!.recycle()
          layouts[0].cells[collageView.shapeIndex].bitmap.recycle()
          // Layouts and shape widths start empty, so the loop below adds exactly one layout and
          // one width per template layer.
          layouts.clear()
          val mShapeWidthsList: ArrayList<Float> = collageView.shapeWidths
          mShapeWidthsList.clear()
          val isPatternMode: Boolean = CollageFragment.isPatternMode
          val viewWidth: Int = collageView.viewWidth
          val layoutBase: LayoutBase = LayoutBase.CreateCollage(
            isPatternMode,
            cellCount,
            viewWidth, viewWidth
          )
          // The first layer's shape count sizes every layer's cell array, but only the first
          // cellCount entries are filled.
          val shapeCount: Int = layoutBase.layers[0].shapes.size
          // bitmapList and filterConfigs now hold exactly the kept photos in compacted order.
          bitmapList.clear()
          bitmapList.addAll(keepBitmaps)
          // shapeIndex still names the deleted cell here, because resetShapeIndex runs only after
          // the rebuild.
          collageView.filterConfigs.removeAt(collageView.shapeIndex)
          val layoutCount: Int = layoutBase.layers.size
          for (l in 0 until layoutCount) {
            val mixedCells: Array<CollageCell?> = arrayOfNulls(shapeCount)
            for (index in 0 until cellCount) {
              // recreate all cells, reusing the remaining bitmaps
              var isMapped = false
              val e = layoutBase.layers[l].slots
              var newSlotIdx = -1
              // Searches the layer's slots for this index; when several slots share the same
              // fromIndex, the last one wins.
              if (e != null && !e.isEmpty()) {
                for (slot in e) {
                  if (index == slot.fromIndex) {
                    newSlotIdx = slot.toIndex
                    isMapped = true
                  }
                }
              }
              val patternDrawable: NinePatchDrawable? = collageView.ninePatchDrawable
              // Every cell takes its kept image as shown (filtered); mapped cells take the mapped
              // slot, other cells 4 for the template's default cell and 1 otherwise.
              if (isMapped) {
                mixedCells[index] = CollageCell(
                  layoutBase.layers[l].shapes[index],
                  keepImages[index],
                  collageView.offsetX, collageView.offsetY,
                  isPatternMode,
                  index, collageView.overlayBitmapA,
                  collageView.overlayBitmapB, viewWidth,
                  newSlotIdx, layoutBase.layers[l].layoutType,
                  viewWidth, viewWidth
                )
                if (isPatternMode) {
                  // Pattern-mode cells take the view's current nine-patch drawable, read once per
                  // cell.
                  mixedCells[index]!!.applyNinePatch(patternDrawable)
                }
              } else {
                val defaultAngle =
                  if (index == layoutBase.layers[l].defaultIndex) 4 else 1
                mixedCells[index] = CollageCell(
                  layoutBase.layers[l].shapes[index],
                  keepImages[index],
                  collageView.offsetX, collageView.offsetY,
                  isPatternMode,
                  index, collageView.overlayBitmapA,
                  collageView.overlayBitmapB, viewWidth,
                  defaultAngle, layoutBase.layers[l].layoutType,
                  viewWidth, viewWidth
                )
                if (isPatternMode) {
                  mixedCells[index]!!.applyNinePatch(patternDrawable)
                }
              }
            }
            if (isPatternMode) {
              // Restores the surviving cells' transforms, shifting cells above the deleted one
              // down by one: with shapeIndex 1, old cell 2's matrix goes to new cell 1, and the
              // deleted cell's matrix is dropped. Every layer copies from the old first layer.
              for (i in collageCells.indices) {
                if (i < collageView.shapeIndex) {
                  mixedCells[i]!!.matrix.set(collageCells[i].matrix)
                }
                if (i > collageView.shapeIndex) {
                  mixedCells[i - 1]!!.matrix.set(collageCells[i].matrix)
                }
              }
            }
            val collageLayout = CollageLayout(mixedCells)
            collageLayout.frameType = layoutBase.layers[l].frameType
            val defaultLayout: Int = layoutBase.layers[l].defaultIndex
            // defaultIndex is set only when it falls inside the cell array; otherwise it stays as
            // CollageLayout sets it.
            if (defaultLayout >= 0 && defaultLayout < mixedCells.size) {
              collageLayout.defaultIndex = defaultLayout
            }
            layouts.add(collageLayout)
            // Adds one entry per layer, so shapeWidths stays index-aligned with layouts.
            mShapeWidthsList.add(CollageView.minShapeY(mixedCells))
          }
          // The view is reset to the first rebuilt layout, since the old index may not exist in
          // the new list.
          collageView.currentCollageIndex = 0
          val adapterSizeChangeListener: Function1<Int, Unit>? =
            collageView.adapterSizeChangeListener
          if (adapterSizeChangeListener != null) {
            // The listener receives the new cell count, for example 3 after deleting from 4.
            adapterSizeChangeListener.invoke(cellCount)
          }
          if (!isPatternMode) {
            // Only non-pattern collages recalculate their layout and rebuild grid lines; pattern
            // mode keeps the copied matrices instead.
            collageView.recalculateLayout()
          }
          collageView.resetShapeIndex()
          collageView.invalidate()
          // Dropping to a single photo fires the single-image visibility listener and then applies
          // the default scale.
          if (cellCount == 1) {
            val visibilityForSingleImageChangeListener: Function0<Unit>? =
              collageView.visibilityForSingleImageChangeListener
            if (visibilityForSingleImageChangeListener != null) {
              visibilityForSingleImageChangeListener.invoke()
            }
          }
          if (cellCount == 1) {
            // apply default scale to single collage
            collageView.applyScaleToCollage(0f, 0, false)
            // If the scale is still 1.0 outside pattern mode, setCollageSize is called with the
            // default_ssize_value integer resource.
            if (collageView.scale == 1.0f && !isPatternMode) {
              collageView.setCollageSize(
                0,
                collageView.resources
                  .getInteger(R.integer.default_ssize_value), true
              )
            }
          }

          if (!isPatternMode) {
            // Grid size is the view width scaled by ratioX and ratioY and truncated: width 1000
            // with ratios 1.0 and 0.75 gives 1000 by 750.
            collageView.buildGridLines(
              (collageView.ratioX * viewWidth).toInt(),
              (viewWidth * collageView.ratioY).toInt()
            )
          }
        }
      }
    } else if (actionBottomSheetResult == ActionBottomSheetResult.SecondaryBtnClick) {
    }
  }

  init {
    this.fragment = fragment
  }
}
