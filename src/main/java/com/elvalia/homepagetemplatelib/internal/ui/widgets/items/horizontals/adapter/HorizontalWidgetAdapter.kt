/*
 * Feeds a horizontal RecyclerView from the items list, giving each of the three HorizontalItem
 * subtypes its own view type, holder and custom view. getItemViewType picks a number from 1 to 3
 * from the item's class, and onCreateViewHolder turns that number back into a holder.
 * onBindViewHolder casts the item at the position to the matching subtype and writes colors,
 * subtitle and badge onto that view's binding. Each bind ends by starting the view's image
 * loading, which reads the state assigned at the top of the branch, so the state has to be set
 * first.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState
import app.ext.hide
import app.ext.show
import app.resource2.TextSource

internal class HorizontalWidgetAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list that every adapter callback reads directly. Callers change it in place, and
     * RecyclerView only sees a change after the matching notify call; until then, positions and
     * the casts in onBindViewHolder can disagree with the holders already created.
     */
    val items: ArrayList<HorizontalState.HorizontalItem> = arrayListOf()

    /**
     * Read once per holder in onCreateViewHolder and passed to its constructor, so a listener
     * assigned after holders exist reaches only holders created later. A null value leaves clicks
     * unhandled.
     */
    var itemClickListener: ((HorizontalState.HorizontalItem) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // Exhaustive over the sealed item type, so no else branch is needed. The numbers 1, 2 and
        // 3 must stay in step with the cases in onCreateViewHolder; for example, an
        // AnimatedImageItem yields 2 and therefore gets an animated holder.
        return when (items[position]) {
            is HorizontalState.HorizontalItem.StaticImageItem -> 1
            is HorizontalState.HorizontalItem.AnimatedImageItem -> 2
            is HorizontalState.HorizontalItem.BeforeAfterImageItem -> 3
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class follows from getItemViewType at this position, so the unchecked cast
        // in each branch holds only while the list and RecyclerView agree.
        if (holder is HorizontalWidgetStaticImageViewHolder) {
            val itemState = items[position] as HorizontalState.HorizontalItem.StaticImageItem
            holder.view.state = itemState

            val binding = holder.view.binding
            binding.cardView.apply {
                // All three branches repeat the same styling on their own binding. Every value is
                // rewritten on each bind because a recycled holder keeps whatever the previous
                // item set.
                binding.container.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        itemState.itemBackgroundColor
                    )
                )

                val textColor = ContextCompat.getColor(
                    context,
                    itemState.textColor
                )
                binding.subtitleText.setTextColor(textColor)

                // The subtitle comes either from a string resource id or from literal text. Both
                // cases overwrite the previous item's subtitle.
                when (val textState = itemState.textState) {
                    is TextSource.ResourceText -> {
                        binding.subtitleText.setText(textState.textRes)
                    }

                    is TextSource.PlainText -> {
                        binding.subtitleText.setText(textState.text)
                    }
                }

                // Badge visibility is switched both ways, so a recycled view that showed a badge
                // hides it for an item without one. Badge members are read only inside the
                // non-null branch.
                if (itemState.badge == null) {
                    binding.frameLayout.hide()
                } else {
                    binding.frameLayout.show()

                    binding.titleText.apply {
                        setText(itemState.badge.text)

                        setTextColor(
                            ContextCompat.getColor(
                                context,
                                itemState.badge.textColor
                            )
                        )

                        background = ContextCompat.getDrawable(
                            context,
                            itemState.badge.textBackground
                        )
                    }
                }
            }

            // Runs last, after state is set. startLoadingImages cancels any job still running for
            // the item this view showed before.
            holder.view.startLoadingImages()
        } else if (holder is HorizontalWidgetAnimatedImageViewHolder) {
            val itemState =
                items[position] as HorizontalState.HorizontalItem.AnimatedImageItem
            holder.view.itemState = itemState

            val binding = holder.view.binding
            binding.cardView.apply {
                binding.container.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        itemState.itemBackgroundColor
                    )
                )

                val textColor = ContextCompat.getColor(
                    context,
                    itemState.textColor
                )
                binding.subtitleText.setTextColor(textColor)

                when (val textState = itemState.textState) {
                    is TextSource.ResourceText -> {
                        binding.subtitleText.setText(textState.textRes)
                    }

                    is TextSource.PlainText -> {
                        binding.subtitleText.setText(textState.text)
                    }
                }

                if (itemState.badge == null) {
                    binding.frameLayout.hide()
                } else {

                    binding.frameLayout.show()
                    binding.titleText.apply {
                        setText(itemState.badge.text)

                        setTextColor(
                            ContextCompat.getColor(
                                context,
                                itemState.badge.textColor
                            )
                        )

                        background = ContextCompat.getDrawable(
                            context,
                            itemState.badge.textBackground
                        )
                    }
                }
            }

            holder.view.startLoadingImages()
        } else if (holder is HorizontalWidgetBeforeAfterImageViewHolder) {
            val itemState =
                items[position] as HorizontalState.HorizontalItem.BeforeAfterImageItem

            // This holder exposes its view as beforeAfterView rather than view, but the binding
            // and loading steps match the other two branches.
            holder.beforeAfterView.state = itemState
            val binding = holder.beforeAfterView.binding
            binding.cardView.apply {
                binding.container.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        itemState.itemBackgroundColor
                    )
                )

                val textColor = ContextCompat.getColor(
                    context,
                    itemState.textColor
                )
                binding.subtitleText.setTextColor(textColor)

                when (val textState = itemState.textState) {
                    is TextSource.ResourceText -> {
                        binding.subtitleText.setText(textState.textRes)
                    }

                    is TextSource.PlainText -> {
                        binding.subtitleText.setText(textState.text)
                    }
                }

                if (itemState.badge == null) {
                    binding.frameLayout.hide()
                } else {
                    binding.frameLayout.show()
                    binding.titleText.apply {
                        setText(itemState.badge.text)

                        setTextColor(
                            ContextCompat.getColor(
                                context,
                                itemState.badge.textColor
                            )
                        )

                        background = ContextCompat.getDrawable(
                            context,
                            itemState.badge.textBackground
                        )
                    }
                }
            }

            holder.beforeAfterView.startLoadingImages()
        }
    }

    /**
     * Reverses getItemViewType: each number builds a fresh custom view with the parent's context
     * and wraps it in its holder, together with the current itemClickListener. Any other number
     * throws IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            1 -> {
                return HorizontalWidgetStaticImageViewHolder(
                    clickListener = itemClickListener,
                    view = HorizontalWidgetStaticImageView(parent.context)
                )
            }

            2 -> {
                return HorizontalWidgetAnimatedImageViewHolder(
                    itemClickListener = itemClickListener,
                    view = HorizontalWidgetAnimatedImageView(parent.context)
                )
            }

            3 -> {
                return HorizontalWidgetBeforeAfterImageViewHolder(
                    itemClickListener = itemClickListener,
                    beforeAfterView = HorizontalWidgetBeforeAfterImageView(parent.context)
                )
            }

            else -> throw IllegalStateException("Can not handle this view type $viewType")
        }
    }
}
