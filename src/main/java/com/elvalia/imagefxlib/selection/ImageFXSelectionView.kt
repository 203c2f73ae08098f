/*
 * Provides a composite view that shows a recycler list of effects and a tab row of blend modes,
 * and forwards the user's choices to callers. Item clicks reported by the adapter are passed on to
 * every listener in itemClickedListeners. Each tab is labelled with a blend mode name. On
 * selection, the tab text is resolved first as a platform BlendMode on API 29 and newer, then as
 * an FXBlendMode, and the matching callback is invoked. blendModeTabIndexMap records each mode
 * name's tab position as the tabs are added.
 */
package com.elvalia.imagefxlib.selection

import android.content.Context
import android.graphics.BlendMode
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.tabs.TabLayout
import com.obtenor.tabscrollattacherlib.TabScrollAttacher
import com.elvalia.imagefxlib.R
import com.elvalia.imagefxlib.zalvevex.FXBlendMode
import com.elvalia.imagefxlib.zalvevex.NewBlendModesProvider
import app.ui.fxlist.FxCategoriesBinding
import fxstate.SelectedFxViewState
import java.util.Locale

class ImageFXSelectionView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, set, defStyle) {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this LinearLayout.
     */
    val binding = DataBindingUtil.inflate<FxCategoriesBinding>(
        LayoutInflater.from(context), R.layout.layout_fx_selection, this, true, null
    )

    val itemClickedListeners = ArrayList<(Int, SelectionItem) -> Unit>()

    var onFXBlendModeChanged: ((FXBlendMode) -> Unit)? = null

    var onBlendModeChanged: ((BlendMode) -> Unit)? = null

    /**
     * Read once at construction, so a later locale change is not reflected here.
     */
    val languageCode = Locale.getDefault().language

    /**
     * Text of the last selected tab; null until a tab is selected.
     */
    var selectedBlendModeName: String? = null

    /**
     * Selection uses the stroke color resource; setItemViewConfiguration replaces this
     * configuration.
     */
    val adapter = FxAdapter(
        FXItemViewConfiguration(
            fxSelectionMode = SelectionState.SelectionConfig(
                ContextCompat.getColor(context, R.color.color_stroke), 2
            ),
            iconTint = Color.WHITE
        )
    )

    var tabScrollAttacher: TabScrollAttacher? = null

    val blendModeTabIndexMap = HashMap<String, Int>()

    init {
        binding.apply {
            // The view starts with no effect selected.
            viewState = SelectedFxViewState(null)

            recyclerView.adapter = adapter
            adapter.itemClickListener = this@ImageFXSelectionView::notifyItemClicked
            // The cast throws if the recycler's animator is not a SimpleItemAnimator; turning off
            // change animations stops rebound items from animating.
            val itemAnimator = recyclerView.itemAnimator as SimpleItemAnimator
            itemAnimator.supportsChangeAnimations = false

            // Clears any tabs the layout already declares, so tab positions match the order of the
            // modes added below.
            tabLayout.removeAllTabs()
            for (mode in FXBlendMode.values().toList()) {
                tabLayout.addTab(tabLayout.newTab().apply {
                    setText(mode.name)
                })
                // tabCount - 1 is the index of the tab just added, so the first mode maps to 0.
                blendModeTabIndexMap.put(mode.name, tabLayout.tabCount - 1)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                for (mode in NewBlendModesProvider.getNewBlendModes().toList()) {
                    tabLayout.addTab(tabLayout.newTab().apply {
                        setText(mode.name)
                    })
                    // put overwrites, so a name shared with an FXBlendMode keeps only this later
                    // tab index.
                    blendModeTabIndexMap.put(mode.name, tabLayout.tabCount - 1)
                }
            }
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Recorded before resolution, even if the text matches no mode.
                    selectedBlendModeName = tab?.text?.toString()
                    // A null tab or null text gives an empty name, which matches no enum constant,
                    // so no callback fires.
                    val mode = tab?.text?.toString() ?: ""
                    var isFinished = false
                    // Platform blend modes take precedence over the library's own modes
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // valueOf throws for an unknown name; runCatching turns that into null.
                        val blendMode = runCatching { BlendMode.valueOf(mode) }.getOrNull()
                        if (blendMode != null) {
                            onBlendModeChanged?.invoke(blendMode)
                            // Stops a name that exists in both enums from also firing the FX
                            // callback.
                            isFinished = true
                        }
                    }
                    if (!isFinished) {
                        // Below API 29, this is the only lookup.
                        val fxBlendMode = runCatching { FXBlendMode.valueOf(mode) }.getOrNull()
                        if (fxBlendMode != null) {
                            onFXBlendModeChanged?.invoke(fxBlendMode)
                        }
                    }
                }

            })
        }
    }

    /**
     * Listeners run in the order they were added to the list.
     */
    private fun notifyItemClicked(position: Int, itemViewState: SelectionItem) {
        for (listener in itemClickedListeners) {
            listener.invoke(position, itemViewState)
        }
    }

    fun setItemViewConfiguration(FXItemViewConfiguration: FXItemViewConfiguration) {
        adapter.viewConfiguration = FXItemViewConfiguration
        // Setting the adapter again drops the existing holders, so they are created with the new configuration
        binding.recyclerView.adapter = adapter
        // Rebinds every item so the new configuration takes effect.
        adapter.notifyDataSetChanged()
    }
}
