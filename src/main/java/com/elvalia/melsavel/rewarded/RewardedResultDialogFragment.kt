/*
 * Shows the result of a rewarded unlock as a dialog that cannot be cancelled. create stores a
 * Boolean? as one of three int codes in the arguments. onViewCreated reads the code back and
 * either fills in success or failure text with an animated icon, or dismisses at once. The OK
 * button dismisses the dialog in every case where it is shown.
 */
package com.elvalia.melsavel.rewarded

import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import activitybinding.FragmentViewBindingDelegate
import com.elvalia.melsavel.R
import melsavel.rate.DialogRewardedResultBinding
import melsavel.res.LayoutIds

class RewardedResultDialogFragment : DialogFragment() {

    /**
     * The view comes from this delegate rather than the inflater, and onCreateView returns its
     * root.
     */
    private val binding by FragmentViewBindingDelegate<DialogRewardedResultBinding>(
        layoutId = LayoutIds.dialog_rewarded_result
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses and outside touches cannot close it; only the OK button or the fallback
        // dismiss can.
        isCancelable = false
        setStyle(STYLE_NORMAL, R.style.WideDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument bundle gives null and a missing key gives 0; both, like
        // REWARD_DEFAULT, fall to the else branch.
        when (arguments?.getInt(KEY_IS_REWARD_EARNED)) {
            REWARD_EARNED -> {
                binding.textViewTitle.text = requireContext().getString(R.string.segmentationuilib_congrats)
                binding.textViewMessage.text =
                    requireContext().getString(R.string.segmentationuilib_premium_items_unlocked)
                binding.imageViewStatus.setImageResource(R.drawable.ic_animated_check)

                var animatedVectorDrawable: AnimatedVectorDrawable? = null

                val drawable = binding.imageViewStatus.drawable
                // The icon animates only if the resource inflates to an AnimatedVectorDrawable;
                // any other drawable is shown still.
                if (drawable is AnimatedVectorDrawable) {
                    animatedVectorDrawable = drawable
                }

                animatedVectorDrawable?.start()
            }
            REWARD_FAILED -> {
                binding.textViewTitle.text = requireContext().getString(R.string.segmentationuilib_oops)
                binding.textViewMessage.text =
                    requireContext().getString(R.string.segmentationuilib_unlock_failed)
                binding.imageViewStatus.setImageResource(R.drawable.ic_animated_cross)

                var animatedVectorDrawable: AnimatedVectorDrawable? = null

                val drawable = binding.imageViewStatus.drawable
                if (drawable is AnimatedVectorDrawable) {
                    animatedVectorDrawable = drawable
                }

                animatedVectorDrawable?.start()
            }
            else -> {
                // There is nothing to show for an unknown result, so the dialog closes without
                // waiting for the user; allowing state loss lets the dismiss go through even after
                // state is saved.
                dismissAllowingStateLoss()
            }
        }

        binding.buttonOk.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // If the manager throws IllegalStateException, as it does after its state is saved, the
        // dialog is silently not shown.
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
        }
    }

    companion object Factory {

        private const val KEY_IS_REWARD_EARNED = "KEY_IS_REWARD_EARNED"

        private const val REWARD_EARNED = 1
        private const val REWARD_FAILED = 2
        private const val REWARD_DEFAULT = 3

        fun create(isRewardEarned: Boolean?): RewardedResultDialogFragment {
            val rewardedResultDialogFragment = RewardedResultDialogFragment()
            val args = Bundle()
            // Example: true stores 1, false stores 2 and null stores 3, which onViewCreated treats
            // as a dismiss.
            val reward: Int = when (isRewardEarned) {
                true -> REWARD_EARNED
                false -> REWARD_FAILED
                else -> REWARD_DEFAULT
            }
            args.putInt(KEY_IS_REWARD_EARNED, reward)
            rewardedResultDialogFragment.arguments = args
            return rewardedResultDialogFragment
        }
    }
}
