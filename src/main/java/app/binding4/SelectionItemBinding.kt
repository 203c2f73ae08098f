/*
 * Binds a ZenlaNiaItemViewState to one drip item. setSelection stores the state and sets dirty bit
 * 0x1, and executeBindings reads the percent text, visibilities, tint, failure icon and radii from
 * the state and its dripItemViewConfiguration, then writes them to the icon, progress bar, label,
 * badge, shape image and root. The border drawable exists only in DripSelectionLayout.Params mode,
 * and the root is visible only while the item is selected. For the default rotation, this variant
 * rounds the right corners of both the border and the image, which is the reverse of
 * SelectionItemAltBinding. dirtyFlags is guarded by synchronized(this), and init sets bit 0x2 so
 * that one pass runs before any selection is set.
 */
package app.binding4

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.superapplib.SuperAppViewIds
import com.google.android.material.imageview.ShapeableImageView
import com.elvalia.imagedriplib.view.drip.selection.DripSelectionLayout
import com.elvalia.imagedriplib.view.drip.selection.ZenlaNiaItemViewState
import app.shape.util.ShapeUtils
import androidx.databinding.adapters.TextViewBindingAdapter
import widgetutils.setImageResourceSafe
import widgetutils.setImageTint
import widgetutils.setProgressTint

/**
 * Binds an ZenlaNiaItemViewState to one drip thumbnail. Slots 6 and 1 go to the superclass
 * constructor; init takes the other views from slots 0, 2 to 5 and 7.
 */
class SelectionItemBinding private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  bindings: Array<Any?>
) : DripShapeBinding(bindingComponent, root, bindings[6] as View?, bindings[1] as ShapeableImageView?) {
  val badge: AppCompatImageView

  val icon: AppCompatImageView

  val label: AppCompatTextView

  val progress: ProgressBar

  val progressContainer: RelativeLayout

  /**
   * Replaced by 0x2 in init. 0x1 marks a new selection and -1 from invalidateAll marks all.
   */
  var dirtyFlags: Long = -1

  /**
   * Eight slots are mapped, with no extra id table.
   */
  constructor(bindingComponent: DataBindingComponent?, root: View) :
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, null))

  init {
    // rootView and shapeImage come from the superclass, and their tags are cleared like the views
    // below.
    this.rootView.setTag(null)
    this.shapeImage.setTag(null)
    (bindings[0] as LinearLayout).setTag(null)
    this.icon = bindings[2] as AppCompatImageView
    this.icon.setTag(null)
    this.progressContainer = bindings[3] as RelativeLayout
    this.progressContainer.setTag(null)
    this.progress = bindings[4] as ProgressBar
    this.progress.setTag(null)
    this.label = bindings[5] as AppCompatTextView
    this.label.setTag(null)
    this.badge = bindings[7] as AppCompatImageView
    this.badge.setTag(null)
    // Stores this binding on root under the SuperAppViewIds.dataBinding tag.
    root.setTag(SuperAppViewIds.dataBinding, this)
    synchronized(this) {
        dirtyFlags = 0x2L
    }
    requestRebind()
  }
  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
        if (dirtyFlags != 0L) {
            return true
        }
    }
    return false
  }

  public override fun setSelection(Selection: ZenlaNiaItemViewState?) {
    this.selection = Selection
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x1L
    }
    // Property id 24 is reported to observers before the rebind is requested.
    notifyPropertyChanged(24)
    super.requestRebind()
  }

  public override fun executeBindings() {
    var flags = 0L
    synchronized(this) {
        // A snapshot and clear under the lock keeps a setter call made during this pass for the
        // next one.
        flags = dirtyFlags
        dirtyFlags = 0
    }
    val selection = this.selection
    // With a null selection these defaults are written as they are: null text and background,
    // visibility 0 (View.VISIBLE), tint and icon resource 0, radius 0, and isDefaultRotation
    // false. The false value means the image gets square left corners.
    var percentText: String? = null
    var iconVisibility = 0
    var failedIconRes = 0
    var premiumVisible = 0
    var isDefaultRotation = false
    var progressVisibility = 0
    var iconTint = 0
    var borderDrawable: GradientDrawable? = null
    var borderVisibility = 0
    var itemImgRadius = 0f

    if ((flags and 0x3L) != 0L && selection != null) {
        val context = root.context
        // read selection.dripItemViewConfiguration.itemImgRadius
        itemImgRadius = context.resources.getDimension(selection.dripItemViewConfiguration.itemImgRadius)
        percentText = selection.getPercentText()
        iconVisibility = selection.getIconVisibility()
        failedIconRes = selection.dripItemViewConfiguration.failedIconRes
        premiumVisible = selection.getBadgeVisibility()
        // This is the same rotation check used for the border below, so the image and the border
        // round the same side.
        isDefaultRotation = ZenlaNiaItemViewState.isDefaultRotation(root.context)
        progressVisibility = selection.getProgressVisibility()
        // This one tint is applied to both the icon and the progress bar.
        iconTint = selection.dripItemViewConfiguration.iconTint
        val borderContext = root.context
        val dripItemViewConfiguration = selection.dripItemViewConfiguration
        // Only Params mode produces a border, stroked with its borderWidth and selectColor; any
        // other mode gives null, which clears the root background.
        borderDrawable = when (val dripSelectionMode = dripItemViewConfiguration.dripSelectionMode) {
            is DripSelectionLayout.Params -> {
                val gradient = GradientDrawable()
                gradient.setStroke(dripSelectionMode.borderWidth, dripSelectionMode.selectColor)
                //corners
                gradient.shape = GradientDrawable.RECTANGLE
                val cornerRadius = borderContext.resources.getDimension(dripItemViewConfiguration.itemRadius)
                // Pairs run top-left, top-right, bottom-right, bottom-left. With the default
                // rotation and an itemRadius of 8 px this gives [0,0,8,8,8,8,0,0], which rounds
                // the right side, and otherwise it rounds the left side.
                val radii = if (ZenlaNiaItemViewState.isDefaultRotation(borderContext)) {
                    floatArrayOf(0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f)
                } else {
                    floatArrayOf(cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius)
                }
                gradient.cornerRadii = radii
                gradient
            }
            else -> null
        }
        // read selection.isSelected ? visible : gone
        borderVisibility = if (selection.isSelected()) View.VISIBLE else View.GONE
    }
    // batch finished
    if ((flags and 0x3L) != 0L) {
        this.rootView.background = borderDrawable
        this.rootView.visibility = borderVisibility
        // the image corners follow the layout direction
        if (isDefaultRotation) {
            ShapeUtils.setRightCornersRadius(this.shapeImage, itemImgRadius)
        } else {
            ShapeUtils.setLeftCornersRadius(this.shapeImage, itemImgRadius)
        }
        this.icon.setVisibility(iconVisibility)
        setImageTint(this.icon, iconTint)
        // failedIconRes is 0 whenever the selection is null.
        setImageResourceSafe(this.icon, failedIconRes)
        this.progressContainer.setVisibility(progressVisibility)
        setProgressTint(this.progress, iconTint)
        // The data binding adapter returns without touching the label when the new text equals the
        // current text.
        TextViewBindingAdapter.setText(this.label, percentText)
        this.badge.setVisibility(premiumVisible)
    }
  }

    /**
     * All bits are set, so the next pass rewrites every bound view.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = -1L
        }
        requestRebind()
    }

    /**
     * Returns false for any id, so setSelection is the only way to supply the state.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    /**
     * Returns false, so no field change ever triggers a rebind through this path.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
