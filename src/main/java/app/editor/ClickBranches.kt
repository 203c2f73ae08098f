// Branches of the shared click dispatchers app/editor/SwitchingClickListener and
// ActionClickListener that wait for their screens (the target class's members the branch calls
// are private or missing in the build). This file is left out of the build; each part moves its
// branch back to the place named above it, with the imports it needs, when its screen compiles,
// and deletes it here. Once this file is empty it is deleted.

// Imports these lines use:
import com.elvalia.facelib.ui.views.toolbar.EditToolbarView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.SingleCardWithMotionImagesWidgetView
import com.elvalia.texteditorlib.ui.view.color.stroke.ColorStrokeAdapter
import com.elvalia.texteditorlib.ui.view.fonts.FontListAdapter

// app/editor/SwitchingClickListener.kt, onClick's `when (clickType)`, branch 0 (Cannot access 'var state: EditToolbarState?': it is private):
            0 -> {
                val target = (target as EditToolbarView)
                // A null state reports save as disabled.
                target.onBackClicked?.invoke(target.state?.isSaveEnabled ?: false)
            }

// app/editor/SwitchingClickListener.kt, onClick's `when (clickType)`, branch 1 (Unresolved reference 'item'; itemClickListener is private):
            1 -> {
                val target = (target as SingleCardWithMotionImagesWidgetView)
                target.item?.let {
                    target.itemClickListener?.invoke(it)
                }
            }

// app/editor/SwitchingClickListener.kt, onClick's `when (clickType)`, branch else (ColorStrokeViewHolder's itemClickListener is private; Unresolved reference 'item'):
            else -> {
                // Every clickType other than 0, 1 and 2 expects a ColorStrokeViewHolder.
                val target = (target as ColorStrokeAdapter.ColorStrokeViewHolder)
                // binding.item must be set before the click, or !! throws; adapterPosition may be
                // RecyclerView.NO_POSITION.
                target.itemClickListener?.invoke(target.binding.item!!, target.adapterPosition)
            }

// app/editor/ActionClickListener.kt, onClick's `when (clickType)`, branch 1 (Unresolved reference 'item'; itemClickListener is private):
            1 -> {
                val target = (target as SingleCardWithMotionImagesWidgetView)
                target.item?.let {
                    target.itemClickListener?.invoke(it)
                }
            }

// app/editor/ActionClickListener.kt, onClick's `when (clickType)`, branch else (Unresolved reference 'item' on FontViewHolder's binding):
            else -> {
                val target = (target as FontListAdapter.FontViewHolder)
                // binding.item must be set before the click, or !! throws.
                target.itemClickListener?.invoke(target.binding.item!!)
            }
