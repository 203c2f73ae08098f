/*
 * Routes a click by kind, like the sibling listeners. Here every kind outside 0 to 2 falls to the
 * else branch, which treats the target as a selection list item.
 */
package app.ui.click

import android.os.Bundle
import android.view.View
import com.elvalia.melsavel.crosspromo.ui.preview.MelsavelCrossPromoPreviewFragment
import androidx.fragment.app.setFragmentResult
import com.elvalia.cartoonlib.ui.process.dialog.error.ErrorDialog
import com.elvalia.cartoonlib.ui.process.dialog.error.ErrorDialogAction
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter.CarouselWidgetCrossPromoView
import selection.adapter.SelectionViewHolder

class DispatchingClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> with(target as ErrorDialog) {
                dismissAllowingStateLoss()
                val bundle = Bundle()
                bundle.putParcelable("ErrorDialogResultHelper", ErrorDialogAction.Retry)
                // The same string is both the request key and the bundle key. A listener
                // registered under it must read the parcelable with that key to get Retry.
                setFragmentResult("ErrorDialogResultHelper", bundle)
            }
            1 -> with(target as MelsavelCrossPromoPreviewFragment) { dismissAllowingStateLoss() }
            // This view has no click action of its own.
            2 -> target as CarouselWidgetCrossPromoView
            else -> with(target as SelectionViewHolder) {
                // Passes the holder's current position and its selection state. If no callback is
                // set, nothing happens. A null selectionState throws NullPointerException.
                onItemClick?.invoke(bindingAdapterPosition, binding.selectionState!!)
            }
        }
    }
}
