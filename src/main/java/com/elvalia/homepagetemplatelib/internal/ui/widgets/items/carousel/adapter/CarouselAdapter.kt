/*
 * Shows a mixed list of carousel items by giving each sealed item kind a numbered view type,
 * building a matching holder for that number and filling it on bind. Static, animated,
 * before/after and cross-promo items follow one pattern: put the item on its custom view, write
 * the title, subtitle and call-to-action text, then restart that view's image-loading coroutine.
 * Native ad items instead get a freshly inflated ad view placed into a hand-bound card. The click
 * callback is read only when holders are created. The item list is edited from outside, so the
 * caller must also send the change notifications.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.binding.home.LinearCardBinding
import app.resource2.TextSource
import com.google.android.gms.ads.nativead.NativeAdView
import com.elvalia.adlib.formats.nativead.NativeAdBinder
import com.elvalia.adlib.formats.nativead.NativeAdState
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.ResourceIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings

internal class CarouselAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every callback reads this list by position, but the adapter never sends notifications
     * itself, so code that edits it must follow up with notify calls or a diff result.
     */
    val items: ArrayList<CarouselState.CarouselItem> = arrayListOf()

    /**
     * Read only in onCreateViewHolder and passed into each new holder, so assigning it after
     * holders exist leaves those holders with the earlier value, which may be null.
     */
    var itemClickListener: ((CarouselState.CarouselItem, String) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The numbers 1 to 5 must match the branches in onCreateViewHolder; this when is exhaustive
     * over the sealed item type, so a new item kind will not compile until it gets a number here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is CarouselState.CarouselItem.StaticMedia -> 1
            is CarouselState.CarouselItem.AnimatedMedia -> 2
            is CarouselState.CarouselItem.NativeAd -> 3
            is CarouselState.CarouselItem.BeforeAfterMedia -> 4
            is CarouselState.CarouselItem.CrossPromo -> 5
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StaticMediaViewHolder -> {
                // The cast holds because this holder type is created only for view type 1, and
                // getItemViewType gives 1 only to StaticMedia items.
                val item = items[position] as CarouselState.CarouselItem.StaticMedia

                // Set before the load is launched below, so the view already holds this position's
                // item when loading starts.
                holder.staticImageView.item = item
                val itemBinding = holder.staticImageView.binding
                // Each TextSource is either a string resource id, applied through setText, or a
                // literal string; the title goes to thirdText, the subtitle to secondText and the
                // call-to-action to firstText.
                when (val title = item.title) {
                    is TextSource.ResourceText -> itemBinding.thirdText.setText(title.textRes)
                    is TextSource.PlainText -> itemBinding.thirdText.text = title.text
                }
                when (val subtitle = item.subtitle) {
                    is TextSource.ResourceText -> itemBinding.secondText.setText(subtitle.textRes)
                    is TextSource.PlainText -> itemBinding.secondText.text = subtitle.text
                }
                when (val ctaText = item.ctaText) {
                    is TextSource.ResourceText -> itemBinding.firstText.setText(ctaText.textRes)
                    is TextSource.PlainText -> itemBinding.firstText.text = ctaText.text
                }
                // ctaBackground is used as a drawable resource id for the call-to-action text's
                // background.
                itemBinding.firstText.setBackgroundResource(item.ctaBackground)

                // A recycled holder may still have a job running for its previous item, so that
                // job is cancelled before the reference is replaced and is not left running
                // untracked.
                holder.staticImageView.imageJob?.cancel()
                holder.staticImageView.imageJob = holder.staticImageView.scope.launch {
                    holder.staticImageView.loadStaticImages()
                }
            }

            is AnimatedMediaViewHolder -> {
                val item = items[position] as CarouselState.CarouselItem.AnimatedMedia

                holder.animatedImageView.item = item
                val itemBinding = holder.animatedImageView.binding

                when (val title = item.title) {
                    is TextSource.ResourceText -> itemBinding.thirdText.setText(title.textRes)
                    is TextSource.PlainText -> itemBinding.thirdText.text = title.text
                }
                when (val subtitle = item.subtitle) {
                    is TextSource.ResourceText -> itemBinding.secondText.setText(subtitle.textRes)
                    is TextSource.PlainText -> itemBinding.secondText.text = subtitle.text
                }
                when (val ctaText = item.ctaText) {
                    is TextSource.ResourceText -> itemBinding.firstText.setText(ctaText.textRes)
                    is TextSource.PlainText -> itemBinding.firstText.text = ctaText.text
                }
                itemBinding.firstText.setBackgroundResource(item.ctaBackground)

                // The same cancel-then-launch step as the static branch, using this view's
                // loadingJob and loadAnimatedImages.
                holder.animatedImageView.loadingJob?.cancel()
                holder.animatedImageView.loadingJob = holder.animatedImageView.scope.launch {
                    holder.animatedImageView.loadAnimatedImages()
                }
            }

            is NativeAdViewHolder -> {
                val item = items[position] as CarouselState.CarouselItem.NativeAd
                val nativeAdState = item.nativeAd
                val binding = holder.binding

                // Any state other than Loaded leaves the card with no content.
                if (nativeAdState is NativeAdState.Loaded) {
                    // A new ad view is inflated on every bind with no parent and is attached to
                    // contentLayout below.
                    val nativeAdView = LayoutInflater.from(binding.cardView.context)
                        .inflate(LayoutIds.admob_native_ad_front, null) as NativeAdView

                    NativeAdBinder.bindNativeAd(
                        nativeAd = nativeAdState.nativeAd,
                        adView = nativeAdView
                    )

                    // Holders are recycled, so the layout is cleared first; otherwise an ad view
                    // from an earlier bind would stay next to the new one.
                    binding.contentLayout.removeAllViews()
                    binding.contentLayout.addView(nativeAdView)
                } else {
                    binding.contentLayout.removeAllViews()
                }
            }

            is BeforeAfterMediaViewHolder -> {
                val item = items[position] as CarouselState.CarouselItem.BeforeAfterMedia
                holder.beforeAfterImageView.item = item

                val itemBinding = holder.beforeAfterImageView.binding
                when (val title = item.title) {
                    is TextSource.ResourceText -> itemBinding.thirdText.setText(title.textRes)
                    is TextSource.PlainText -> itemBinding.thirdText.text = title.text
                }
                when (val subtitle = item.subtitle) {
                    is TextSource.ResourceText -> itemBinding.secondText.setText(subtitle.textRes)
                    is TextSource.PlainText -> itemBinding.secondText.text = subtitle.text
                }
                when (val ctaText = item.ctaText) {
                    is TextSource.ResourceText -> itemBinding.firstText.setText(ctaText.textRes)
                    is TextSource.PlainText -> itemBinding.firstText.text = ctaText.text
                }
                itemBinding.firstText.setBackgroundResource(item.ctaBackground)

                // The cancel-then-launch step again, here for the before/after images.
                holder.beforeAfterImageView.loadingJob?.cancel()
                holder.beforeAfterImageView.loadingJob = holder.beforeAfterImageView.scope.launch {
                    holder.beforeAfterImageView.loadBeforeAfterImages()
                }
            }

            is CarouselWidgetCrossPromoViewHolder -> {
                val item = items[position] as CarouselState.CarouselItem.CrossPromo

                holder.promoView.item = item
                val itemBinding = holder.promoView.binding
                when (val title = item.title) {
                    is TextSource.ResourceText -> itemBinding.thirdText.setText(title.textRes)
                    is TextSource.PlainText -> itemBinding.thirdText.text = title.text
                }
                when (val subtitle = item.subtitle) {
                    is TextSource.ResourceText -> itemBinding.secondText.setText(subtitle.textRes)
                    is TextSource.PlainText -> itemBinding.secondText.text = subtitle.text
                }
                when (val ctaText = item.ctaText) {
                    is TextSource.ResourceText -> itemBinding.firstText.setText(ctaText.textRes)
                    is TextSource.PlainText -> itemBinding.firstText.text = ctaText.text
                }
                itemBinding.firstText.setBackgroundResource(item.ctaBackground)

                // Cross-promo views track their load in imageJob, as static views do, and restart
                // it on every bind.
                holder.promoView.imageJob?.cancel()
                holder.promoView.imageJob = holder.promoView.scope.launch {
                    holder.promoView.loadCrossPromoImages()
                }
            }
        }
    }

    /**
     * Each number handled here must be one that getItemViewType returns; the media and promo
     * holders wrap views built in code and receive the current itemClickListener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            1 -> {

                StaticMediaViewHolder(
                    CarouselWidgetStaticImageView(parent.context),
                    itemClickListener
                )
            }

            2 -> {

                AnimatedMediaViewHolder(
                    CarouselWidgetAnimatedImageView(parent.context),
                    itemClickListener
                )
            }

            3 -> {

                // Inflated against parent so it gets that parent's layout params, but not
                // attached, because RecyclerView attaches the holder's view itself.
                val itemView = LayoutInflater.from(parent.context).inflate(
                    LayoutIds.widget_home_page_template_carousel_item_native_ad,
                    parent,
                    false
                )
                // Binds the card by hand; the id that was not found goes into the error message
                var missingId = ResourceIds.layoutNativeAd
                // The RelativeLayout is only checked for presence and never stored. If it exists
                // but nativeAdContainerFront does not, missingId already holds
                // nativeAdContainerFront when the throw below runs.
                if (ViewBindings.findChildViewById(itemView, missingId) as RelativeLayout? != null) {
                    missingId = ResourceIds.nativeAdContainerFront
                    val contentLayout = ViewBindings.findChildViewById(itemView, missingId) as LinearLayout?
                    if (contentLayout != null) {
                        // The inflated root is cast to CardView, so the layout's root must be a
                        // CardView or this throws ClassCastException.
                        val binding = LinearCardBinding(itemView as CardView, contentLayout)
                        return NativeAdViewHolder(binding)
                    }
                }
                // Reached only when one of the two lookups returns null; on success the branch has
                // already returned the holder.
                throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
                )
            }

            4 -> {

                BeforeAfterMediaViewHolder(
                    CarouselWidgetBeforeAfterImageView(parent.context),
                    itemClickListener
                )
            }

            5 -> {

                CarouselWidgetCrossPromoViewHolder(
                    CarouselWidgetCrossPromoView(parent.context),
                    itemClickListener
                )
            }

            else -> {

                // Reached only for a view type outside 1 to 5, which getItemViewType never
                // returns.
                throw IllegalStateException("Can not handle this view type $viewType")
            }
        }
    }
}
