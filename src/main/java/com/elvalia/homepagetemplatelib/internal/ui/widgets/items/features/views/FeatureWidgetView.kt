/*
 * Hosts three card views in one layout and shows just the one that fits the bound feature state.
 * bindState hides the other two, hands the state to the visible card, fills its badge and name,
 * then starts its image loading; static images are loaded here directly through the card's public
 * scope and job. Taps on any card reach one stored callback, which is read when the tap happens,
 * so setItemClickListener may be called before or after binding.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import app.binding.home.FeatureWidgetsBinding
import app.ext.show
import app.resource2.TextSource

import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureState
import app.ext.hide
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult

import kotlinx.coroutines.launch

internal class FeatureWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = FeatureWidgetsBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Null until setItemClickListener is called; taps before that are dropped by the safe calls in
     * init.
     */
    private var itemClickListener: ((FeatureState) -> Unit)? = null

    /**
     * Each card forwards to this field rather than to a captured callback, so replacing the
     * callback later takes effect without rewiring the cards.
     */
    init {
        binding.animatedImageView.setItemClickListener {
            itemClickListener?.invoke(it)
        }

        binding.beforeAfterImageView.setItemClickListener {
            itemClickListener?.invoke(it)
        }

        binding.staticImageView.setItemClickListener {
            itemClickListener?.invoke(it)
        }
    }

    /**
     * Each branch hides the other two cards before showing its own, so exactly one card is visible
     * after any call.
     */
    fun bindState(widget: WidgetItem.FeatureWidget) = with(widget) {
        when (state) {
            is FeatureState.AnimatedImage -> {
                binding.beforeAfterImageView.hide()
                binding.staticImageView.hide()

                binding.animatedImageView.show()
                // Assigned before loading starts; the card's click listener reads this same state
                // when tapped.
                binding.animatedImageView.state = state

                // A null badge hides the label; otherwise text, color and background come from
                // resource ids, with color and drawable resolved against the card's own context.
                when (val badgeState = state.badge) {
                    null -> binding.animatedImageView.binding.textViewBadge.hide()
                    else -> {
                        binding.animatedImageView.binding.textViewBadge.show()
                        with(binding.animatedImageView.binding) {
                            textViewBadge.setText(badgeState.text)
                            textViewBadge.setTextColor(
                                ContextCompat.getColor(root.context, badgeState.textColor)
                            )
                            textViewBadge.background =
                                ContextCompat.getDrawable(root.context, badgeState.textBackground)
                        }
                    }
                }

                // A resource text is set by id through setText, a plain text is assigned as it is.
                when (val textResState = state.textState) {
                    is TextSource.ResourceText -> {
                        binding.animatedImageView.binding.textViewFeatureName.setText(textResState.textRes)
                    }

                    is TextSource.PlainText -> {
                        binding.animatedImageView.binding.textViewFeatureName.text = textResState.text
                    }
                }

                binding.animatedImageView.startLoadingImages()
            }

            is FeatureState.StaticImage -> {
                binding.beforeAfterImageView.hide()
                binding.animatedImageView.hide()
                binding.staticImageView.show()

                // Set before the launch below, since the coroutine reads the state back from the
                // card rather than from this branch.
                binding.staticImageView.state = state

                when (val badgeState = state.badge) {
                    null -> binding.staticImageView.binding.textViewBadge.hide()
                    else -> {
                        binding.staticImageView.binding.textViewBadge.show()
                        with(binding.staticImageView.binding) {
                            textViewBadge.setText(badgeState.text)
                            textViewBadge.setTextColor(
                                ContextCompat.getColor(root.context, badgeState.textColor)
                            )
                            textViewBadge.background =
                                ContextCompat.getDrawable(root.context, badgeState.textBackground)
                        }
                    }
                }

                when (val textResState = state.textState) {
                    is TextSource.ResourceText -> {
                        binding.staticImageView.binding.textViewFeatureName.setText(textResState.textRes)
                    }

                    is TextSource.PlainText -> {
                        binding.staticImageView.binding.textViewFeatureName.text = textResState.text
                    }
                }

                // Cancels the card's earlier load, whether started here or in onAttachedToWindow,
                // so a stale image cannot land after the new one.
                binding.staticImageView.loadingJob?.cancel()
                // Clears the old drawable so the previous item's picture is not shown while the
                // new one loads; if neither load yields a drawable the view stays empty.
                binding.staticImageView.binding.imageViewStatic.setImageDrawable(null)
                // Same placeholder-then-media sequence as onAttachedToWindow: each load suspends
                // in turn and each non-null drawable replaces what is shown, so with a placeholder
                // that resolves and media that fails, the placeholder stays. With Main.immediate
                // the coroutine starts at once when bindState runs on the main thread.
                binding.staticImageView.loadingJob = binding.staticImageView.scope.launch {
                    binding.staticImageView.state?.placeholderMediaState
                        ?.let { binding.staticImageView.context.loadImageResult(it) }
                        ?.drawable
                        ?.let {
                            binding.staticImageView.binding.imageViewStatic.setImageDrawable(it)
                        }
                    binding.staticImageView.state?.mediaState
                        ?.let { binding.staticImageView.context.loadImageResult(it) }
                        ?.drawable
                        ?.let {
                            binding.staticImageView.binding.imageViewStatic.setImageDrawable(it)
                        }
                }
            }

            is FeatureState.BeforeAfterImage -> {
                binding.staticImageView.hide()
                binding.animatedImageView.hide()

                binding.beforeAfterImageView.show()

                // This card keeps its state in featureState, which its click listener reads at tap
                // time.
                binding.beforeAfterImageView.featureState = state

                when (val badgeState = state.badge) {
                    null -> binding.beforeAfterImageView.binding.textViewBadge.hide()
                    else -> {
                        binding.beforeAfterImageView.binding.textViewBadge.show()
                        with(binding.beforeAfterImageView.binding) {
                            textViewBadge.setText(badgeState.text)
                            textViewBadge.setTextColor(
                                ContextCompat.getColor(root.context, badgeState.textColor)
                            )
                            textViewBadge.background =
                                ContextCompat.getDrawable(root.context, badgeState.textBackground)
                        }
                    }
                }

                when (val textResState = state.textState) {
                    is TextSource.ResourceText -> {
                        binding.beforeAfterImageView.binding.textViewFeatureName.setText(textResState.textRes)
                    }

                    is TextSource.PlainText -> {
                        binding.beforeAfterImageView.binding.textViewFeatureName.text = textResState.text
                    }
                }

                binding.beforeAfterImageView.startLoadingImages()
            }
        }
    }

    fun setItemClickListener(itemClickListener: (FeatureState) -> Unit) {
        // Only stores the callback; the forwarding set up in init picks it up on the next tap.
        this.itemClickListener = itemClickListener
    }

}
