/*
 * Binds a background download row to a SketchBackgroundItemViewState, turning the item's load
 * response into a percentage label and the visibility of the left container, left icon and
 * divider. setItem sets dirty bit 0x1, and init or invalidateAll set bit 0x2. executeBindings
 * recomputes the item-derived values when either bit is pending and tints the progress bar white
 * only on bit 0x2. With a null item no values are computed, so the label is cleared and all three
 * views get 0, View.VISIBLE.
 */
package app.ui.binding2

import androidx.databinding.adapters.TextViewBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.ViewDataBinding
import com.elvalia.superapplib.SuperAppViewIds
import androidx.databinding.DataBindingComponent
import sketch.palette.SketchBackgroundItemViewState
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.imagesketchlib.R
import widgetutils.setProgressTint

/**
 * Slot 6 comes from viewIdMap; the other slots are found through the layout's binding tags, which
 * init clears.
 */
class SketchDownloadBinding private constructor(
  component: DataBindingComponent?,
  view: View,
  bindings: Array<Any?>,
) : SketchBrushBinding(
  component,
  view,
  bindings[2] as AppCompatImageView,
  bindings[6] as AppCompatImageView,
  bindings[3] as FrameLayout,
  bindings[0] as FrameLayout,
  bindings[5] as ProgressBar,
  bindings[4] as TextView,
  bindings[1] as View,
) {
  @JvmField
  var dirtyFlags = -1L

  init {
    leftIcon.setTag(null)
    leftContainer.setTag(null)
    rightContainer.setTag(null)
    progressBar.setTag(null)
    titleText.setTag(null)
    divider.setTag(null)
    view.setTag(SuperAppViewIds.dataBinding, this)

    synchronized(this) {
      dirtyFlags = 2L
    }
    requestRebind()
  }

  constructor(component: DataBindingComponent?, view: View) : this(
    component,
    view,
    ViewDataBinding.mapBindings(component, view, 7, null, viewIdMap),
  )

  public override fun executeBindings() {
    val dirtyFlgs: Long
    synchronized(this) {
      dirtyFlgs = dirtyFlags
      this.dirtyFlags = 0L
    }

    val item: SketchBackgroundItemViewState? = this.item
    var progressText: String? = null

    var leftIconVisibility = 0
    var leftContainerVisibility = 0
    var dividerVisibility = 0
    // Both bits lead here, so invalidateAll also rebuilds the row from the current item.
    if (dirtyFlgs and 0x3L != 0L) {
      if (item != null) {
        val backgroundLoadResult = item.backgroundLoadResult
        val fileBoxResponse = backgroundLoadResult?.fileBoxResponse

        var result = 0
        when (fileBoxResponse) {
          is FileBoxResponse.Progress -> {
            // The fraction is scaled and truncated, so 0.425 gives 42 and 0.999 gives 99; only
            // Success reaches 100.
            result = (fileBoxResponse.progress * 100f).toInt()
          }
          is FileBoxResponse.Success -> {
            result = 100
          }
          else -> {
            // Error, a null response and a missing load result all show 0.
            result = 0
          }
        }

        // Label made of the "%" prefix and the percentage
        progressText = "%" + result

        // The left container shows only while the response is neither Success nor Error and the
        // item is selected or has a load result; an unselected item with no load result hides it,
        // while a selected one shows it labelled %0.
        leftContainerVisibility = if (backgroundLoadResult?.fileBoxResponse !is FileBoxResponse.Success &&
          backgroundLoadResult?.fileBoxResponse !is FileBoxResponse.Error &&
          (item.isSelected() || backgroundLoadResult != null)) {
          View.VISIBLE
        } else {
          View.GONE
        }

        // For a selected item whose load succeeded the container is gone and this icon shows
        // instead.
        leftIconVisibility = if (item.isSelected() &&
          backgroundLoadResult?.fileBoxResponse is FileBoxResponse.Success) {
          View.VISIBLE
        } else {
          View.GONE
        }

        dividerVisibility = if (item.isSelected()) {
          View.VISIBLE
        } else {
          View.GONE
        }
      }
    }

    if (dirtyFlgs and 0x3L != 0L) {
      leftIcon.setVisibility(leftIconVisibility)
      leftContainer.setVisibility(leftContainerVisibility)
      TextViewBindingAdapter.setText(titleText, progressText)
      divider.setVisibility(dividerVisibility)
    }

    // The tint colour comes from a fixed resource, so it is applied only on the first pass or
    // after invalidateAll.
    if (dirtyFlgs and 2L != 0L) {
      val color = ViewDataBinding.getColorFromResource(progressBar, R.color.color_white)
      setProgressTint(progressBar, color)
    }
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      return dirtyFlags != 0L
    }
  }

  override fun setItem(item: SketchBackgroundItemViewState?) {
    this.item = item
    synchronized(this) {
      dirtyFlags = dirtyFlags or 1L
    }

    notifyPropertyChanged(24)
    requestRebind()
  }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

  companion object {
    @JvmField
    val viewIdMap = SparseIntArray().apply {
      put(R.id.imgSingleBackgroundIcon, 6)
    }
}
}
