package com.elvalia.magiclib.databinding

import android.view.View
import android.widget.ProgressBar
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.adlib.formats.banner.AdBannerView
import com.elvalia.magiclib.R
import com.elvalia.magiclib.ui.magic.MagicFragmentViewState
import com.elvalia.magiclib.ui.magic.MagicToggleSwitch
import com.elvalia.magiclib.ui.magic.MagicView
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView

/**
 * Binding of the magic screen (layout fragment_magic_image): the preview, the style list, the style
 * mod toggle, the intensity seek bar, close and save, the rewarded/pro card, the banner and the
 * progress view. The list state it holds is bound to no view expression.
 */
class FragmentMagicImageBinding(
    bindingComponent: DataBindingComponent?,
    root: View
) : ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val ivMagicPreview: MagicView = root.findViewById(R.id.ivMagicPreview)
    @JvmField val rvMagicItems: RecyclerView = root.findViewById(R.id.rvMagicItems)
    @JvmField val tsMagicShadow: MagicToggleSwitch = root.findViewById(R.id.tsMagicShadow)
    @JvmField val sbMagicAlpha: SeekBar = root.findViewById(R.id.sbMagicAlpha)
    @JvmField val ivMagicClose: AppCompatImageView = root.findViewById(R.id.ivMagicClose)
    @JvmField val ivMagicSave: AppCompatImageView = root.findViewById(R.id.ivMagicSave)
    @JvmField val rewardedAndPlusView: RewardedAndPlusView = root.findViewById(R.id.rewardedAndPlusView)
    @JvmField val adView: AdBannerView = root.findViewById(R.id.adView)
    @JvmField val progressView: ProgressBar = root.findViewById(R.id.progressView)

    @JvmField
    var magicListViewState: MagicFragmentViewState? = null

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun invalidateAll() {
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = false

    override fun executeBindings() {
    }
}
