/*
 * Shows a mixed list of user reviews and total-review summaries in a RecyclerView. Each item's
 * sealed subtype picks a view type constant, which picks the layout and holder, and binding casts
 * the item back to that subtype. reviewItems is a public mutable list. The adapter neither fills
 * it nor notifies RecyclerView of changes, so whoever edits it must do both.
 */
package app.calrator

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.elvalia.paywalllib.R
import app.paywall.databinding.ThreeTextBinding
import app.paywall.databinding.TwoTextBinding
import com.elvalia.paywalllib.paywalls.calrator.model.CalraTorReviewItem

internal class CalraTorAdapter : RecyclerView.Adapter<ViewHolder>() {

  val reviewItems = ArrayList<CalraTorReviewItem>()

  override fun getItemCount() = reviewItems.size

  /**
   * The when has no else, so it is exhaustive over the sealed subtypes, and adding a subtype
   * breaks compilation here until it is mapped.
   */
  override fun getItemViewType(position: Int): Int {
    return when (reviewItems[position]) {
      is CalraTorReviewItem.UserReview -> ReviewViewHolder.viewType

      is CalraTorReviewItem.TotalReviews -> TotalReviewsViewHolder.viewType
    }
  }

  /**
   * Views are inflated with attachToRoot false because RecyclerView attaches them itself; any type
   * other than the two constants throws.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return when (viewType) {
      ReviewViewHolder.viewType -> {
        val reviewItemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.paywalllib_social_proof_view_review_item, parent, false)
        ReviewViewHolder.from(reviewItemView)
      }

      TotalReviewsViewHolder.viewType -> {
        val totalReviewsItemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.paywalllib_social_proof_view_total_reviews_item, parent, false)
        TotalReviewsViewHolder.from(totalReviewsItemView)
      }

      else -> {
        throw IllegalStateException("Can not handle this view type.")
      }
    }
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    when (holder) {
      is ReviewViewHolder -> {
        // The cast holds because getItemViewType mapped this position to this holder. A list
        // change RecyclerView was not told about can make it throw ClassCastException.
        val item = reviewItems[position] as CalraTorReviewItem.UserReview
        holder.bind(item)
      }

      is TotalReviewsViewHolder -> {
        val item = reviewItems[position] as CalraTorReviewItem.TotalReviews
        holder.bind(item)
      }

      else -> {
        throw IllegalStateException("No view holder found.")
      }
    }
  }

  /**
   * The private constructor means holders are built only through from, which binds the inflated
   * view.
   */
  internal class ReviewViewHolder private constructor(val binding: TwoTextBinding)
    : ViewHolder(binding.root) {

    fun bind(item: CalraTorReviewItem.UserReview) = with(binding) {
      firstTextView.text = item.title
      secondTextView.text = item.subtitle
    }

    companion object {

      /**
       * Must differ from TotalReviewsViewHolder.viewType, since onCreateViewHolder dispatches on
       * these values.
       */
      const val viewType = 1

      fun from(view: View) : ReviewViewHolder {
        val binding = TwoTextBinding.bind(view)
        return ReviewViewHolder(binding)
      }
    }
  }

  internal class TotalReviewsViewHolder private constructor(val binding: ThreeTextBinding)
    : ViewHolder(binding.root) {

    fun bind(item: CalraTorReviewItem.TotalReviews) = with(binding) {
      firstTextView.text = item.title
      secondTextView.text = item.subtitle
      // rate is shown through plain toString, without locale formatting.
      thirdTextView.text = item.rate.toString()
    }

    companion object {

      const val viewType = 2

      fun from(view: View) : TotalReviewsViewHolder {
        val binding = ThreeTextBinding.bind(view)
        return TotalReviewsViewHolder(binding)
      }
    }
  }
}
