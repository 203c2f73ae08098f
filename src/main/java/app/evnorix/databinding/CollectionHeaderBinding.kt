/*
 * Binds a collection header's view state to a premium icon, a title text and a divider, using a
 * dirty-bit scheme. The setter sets bit 0 and schedules a rebind. executeBindings later reads and
 * clears the flags under the object's lock and writes every view in one pass. Construction sets a
 * full rebind, so the views are filled once before any state is set. A premium state shows the
 * icon, appends the premium label to the title, switches to the premium color and hides the
 * divider.
 */
package app.evnorix.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import net.elvalia.stickerkeyboardlib.R
import viewstate.CollectionHeaderState

class CollectionHeaderBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<out Any?>
) : CollectionHeaderBinding(
    root,
    bindings[3] as View,
    bindings[1] as AppCompatImageView,
    bindingComponent
) {

    // Bit 0: the view state changed, bit 1: a full rebind is pending.
    @JvmField
    var dirtyFlags = -1L

    @JvmField
    val textViewHeader: AppCompatTextView

    init {
        imageViewPremium.tag = null
        (bindings[0] as LinearLayout).tag = null
        textViewHeader = bindings[2] as AppCompatTextView
        textViewHeader.tag = null
        viewDivider.tag = null
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        synchronized(this) {
            // Replaces the initial -1 so that only the full-rebind bit is set; hasPendingBindings
            // stays true until the first executeBindings runs.
            dirtyFlags = 2L
        }
        requestRebind()
    }

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 4, null, null)
    )

    override fun executeBindings() {
        // The flags are read and cleared in one locked step, so a setter call made while the views
        // are being written sets a bit again and schedules another pass instead of being lost.
        val flags = synchronized(this) {
            val pending = this.dirtyFlags
            this.dirtyFlags = 0L
            pending
        }
        val headerState = this.headerViewState
        // Masking with 3 means that either a new state or a full rebind writes all four views.
        val stateChanged = flags and 3L
        var premiumVisibility = 0
        var headerName: String? = null
        var headerColor = 0
        var dividerVisibility = 0
        // With a null state the defaults stay: both visibilities are 0 (View.VISIBLE), the title
        // is null and the text color is 0, which is fully transparent.
        if (stateChanged != 0L && headerState != null) {
            premiumVisibility = if (headerState.premium) View.VISIBLE else View.GONE
            val context = root.context
            headerName = headerState.title
            if (headerState.premium) {
                headerName = headerName + " " + context.getString(R.string.premium)
            }
            val colorContext = root.context
            headerColor = if (headerState.premium) {
                ContextCompat.getColor(colorContext, R.color.color_premium)
            } else {
                ContextCompat.getColor(colorContext, R.color.color_collection_header)
            }
            // The divider is shown only for a visible, non-premium state; premium hides it even
            // when visible is true.
            dividerVisibility = if (!headerState.visible || headerState.premium) View.GONE else View.VISIBLE
        }
        if (stateChanged != 0L) {
            imageViewPremium.visibility = premiumVisibility
            textViewHeader.setTextColor(headerColor)
            TextViewBindingAdapter.setText(textViewHeader, headerName)
            viewDivider.visibility = dividerVisibility
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun setHeaderViewState(headerViewState: CollectionHeaderState?) {
        this.headerViewState = headerViewState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        notifyPropertyChanged(3)
        requestRebind()
    }
}
