/*
 * Binds the sketch editing screen to three states: the save state sets dirty bit 0x1, the app bar
 * state bit 0x2, the loading state bit 0x4, and init or invalidateAll set bit 0x8. executeBindings
 * snapshots the bits and recomputes only the outputs whose mask matches: 0xd for the bottom
 * layout, 0xc for the content frame, 0xa for the app bar and sketch view offset, and 8 alone for
 * the progress bar tints. Each setter ORs its bit in, so several changes made before the next pass
 * are applied together.
 */
package app.ui.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.ViewDataBinding
import com.elvalia.superapplib.SuperAppViewIds
import androidx.databinding.DataBindingComponent
import com.google.android.material.appbar.AppBarLayout
import com.elvalia.imagesketchlib.AppBarLayoutVisibilityState
import com.elvalia.imagesketchlib.R
import com.elvalia.imagesketchlib.SketchLoadingViewState
import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.SketchSaveViewState
import com.elvalia.imagesketchlib.editview.SketchEditView
import com.elvalia.imagesketchlib.sketchdownloader.SketchResult
import com.elvalia.imagesketchlib.sketchmodelayout.SketchModeLayout
import com.elvalia.imagesketchlib.sketchview.SketchView
import widgetutils.setProgressTint

/**
 * Slots 7 to 12 come from viewIdMap and the rest from the layout's binding tags; bottomProgressBar
 * is slot 3, read in init.
 */
class SketchEditScreenBinding private constructor(
  component: DataBindingComponent?,
  view: View,
  bindings: Array<Any?>,
) : SketchEditorBinding(
  component,
  view,
  bindings[1] as AppBarLayout,
  bindings[0] as RelativeLayout,
  bindings[5] as FrameLayout,
  bindings[8] as AppCompatImageView,
  bindings[10] as LinearLayout,
  bindings[2] as LinearLayout,
  bindings[6] as ProgressBar,
  bindings[11] as SketchEditView,
  bindings[12] as SketchModeLayout,
  bindings[4] as SketchView,
) {
  @JvmField
  var dirtyFlags: Long = -1

  /**
   * It is not passed to the base class, so it is assigned from the bindings array in init before
   * its tag is cleared.
   */
  @JvmField
  val bottomProgressBar: ProgressBar

  init {
    appBar.setTag(null)
    rootLayout.setTag(null)
    contentFrame.setTag(null)
    bottomLayout.setTag(null)
    bottomProgressBar = bindings[3] as ProgressBar
    bottomProgressBar.setTag(null)
    progressBar.setTag(null)
    sketchView.setTag(null)
    view.setTag(SuperAppViewIds.dataBinding, this)
    synchronized(this) {
      dirtyFlags = 8L
    }
    requestRebind()
  }

  constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 13, null, viewIdMap))

  public override fun executeBindings() {
    val dirtyFlgs: Long
    synchronized(this) {
      dirtyFlgs = dirtyFlags
      this.dirtyFlags = 0L
    }

    val sketchModeState = this.modeState
    val sketchColorState = this.colorState
    val sketchState = this.sketchState

    // These three start at 0, View.VISIBLE, and keep it when the matching state is null.
    var savedVisibility = 0
    var loadingVisibility = 0
    var contentFrameState = 0
    if (dirtyFlgs and 0xdL != 0L) {
      if (sketchModeState != null) {
        val resultResource = sketchModeState.resultResource
        // A null resultResource counts as not successful, so the saved indicator is gone.
        val isSuccess = resultResource?.isSuccess() == true
        savedVisibility = if (isSuccess) View.VISIBLE else View.GONE
      }
      if (sketchState != null) {
        loadingVisibility = if (sketchState.sketchResult is SketchResult.Loading) View.VISIBLE else View.GONE
      }
      // Checked again because a pass caused only by the save state (bit 0x1) must leave the
      // content frame untouched.
      if (dirtyFlgs and 0xcL != 0L && sketchState != null) {
        // The frame shows only while a real mode (not SKETCH_NONE) is loading; SKETCH_NONE or any
        // non-Loading result hides it.
        if (sketchState.sketchMode !== SketchMode.SKETCH_NONE &&
          sketchState.sketchResult is SketchResult.Loading
        ) {
          contentFrameState = View.VISIBLE
        } else {
          contentFrameState = View.GONE
        }
      }
    }

    var colorState = 0
    var editModeActive = false
    // A null state or inactive edit mode leaves the app bar visible and the sketch view unshifted.
    if (dirtyFlgs and 0xaL != 0L && sketchColorState != null) {
      editModeActive = sketchColorState.isEditModeActive
      if (editModeActive) {
        colorState = View.GONE
      }
    }

    if (dirtyFlgs and 0xaL != 0L) {
      appBar.setVisibility(colorState)

      // While editing, the sketch view moves up by the app bar height
      val sketchViewTranslationY = if (editModeActive) {
        -sketchView
          .getContext()
          .getApplicationContext()
          .getResources()
          .getDimensionPixelSize(R.dimen.appBarHeight)
          .toFloat()
      } else {
        0f
      }
      sketchView.setTranslationY(sketchViewTranslationY)
    }

    if (dirtyFlgs and 0xcL != 0L) {
      contentFrame.setVisibility(contentFrameState)
    }

    if (dirtyFlgs and 0xdL != 0L) {
      // The bottom layout hides only when both indicators are gone. For example, a successful save
      // with a finished sketch keeps it visible, and null save and loading states also keep it
      // visible because both values stay at 0.
      bottomLayout.setVisibility(if (loadingVisibility == View.GONE && savedVisibility == View.GONE) View.GONE else View.VISIBLE)
    }

    // The tints come from fixed colour resources, so they are applied only on the first pass or
    // after invalidateAll.
    if (dirtyFlgs and 8L != 0L) {
      val color = ViewDataBinding.getColorFromResource(bottomProgressBar, R.color.color_white)
      setProgressTint(bottomProgressBar, color)

      val selectedColor = ViewDataBinding.getColorFromResource(progressBar, R.color.sketch_color_selected)
      setProgressTint(progressBar, selectedColor)
    }
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      return dirtyFlags != 0L
    }
  }

  override fun setColorState(colorState: AppBarLayoutVisibilityState?) {
    this.colorState = colorState
    synchronized(this) {
      dirtyFlags = dirtyFlags or 2L
    }

    notifyPropertyChanged(1)
    requestRebind()
  }

  override fun setSketchState(sketchState: SketchLoadingViewState?) {
    this.sketchState = sketchState
    synchronized(this) {
      dirtyFlags = dirtyFlags or 4L
    }

    notifyPropertyChanged(12)
    requestRebind()
  }

  override fun setModeState(modeState: SketchSaveViewState?) {
    this.modeState = modeState
    synchronized(this) {
      dirtyFlags = dirtyFlags or 1L
    }

    notifyPropertyChanged(17)
    requestRebind()
  }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

  companion object {
    @JvmField
    val viewIdMap = SparseIntArray().apply {
      put(R.id.layoutAppBarActions, 7)
      put(R.id.imageViewBack, 8)
      put(R.id.toolbarTitle, 9)
      put(R.id.layoutSave, 10)
      put(R.id.sketchEditView, 11)
      put(R.id.sketchModeLayout, 12)
    }
}
}
