/*
 * Shows preset view states as data-bound RecyclerView rows, each created with the click listener
 * current at that moment. Callers fill items and must notify the adapter after changing it. The
 * listener also receives the row position.
 */
package com.elvalia.texteditorlib.ui.view.preset

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.texteditor.databinding.PresetItemBaseBinding
import app.ext.inflate
import viewclick.ViewClickListener
import com.elvalia.texteditorlib.R
class PresetAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemClickListener: ((presetItemViewState: PresetItemViewState, position: Int) -> Unit)? =
        null

    val items = arrayListOf<PresetItemViewState>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever makes PresetViewHolder rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PresetViewHolder).setData(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = parent.inflate<PresetItemBaseBinding>(R.layout.item_preset)
        // Rows keep this listener reference, so assigning itemClickListener later does not reach
        // rows already created.
        return PresetViewHolder(binding, itemClickListener)
    }

    internal class PresetViewHolder(val binding: PresetItemBaseBinding,
                                    val itemClickListener: ((presetItemViewState: PresetItemViewState,
                                                             position: Int) -> Unit)?)
        : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val DEFAULT_VALUE = 0
        }

        init {
            binding.root.setOnClickListener(ViewClickListener(this@PresetViewHolder, 2))
        }

        fun setData(presetBaseItemViewState: PresetItemViewState) {
            binding.apply {
                setPresetItem(presetBaseItemViewState)
                // Forces the binding to apply now so a recycled row does not briefly show the
                // previous preset.
                executePendingBindings()
            }
        }
    }

}
