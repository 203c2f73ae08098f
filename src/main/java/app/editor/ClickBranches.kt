// Branches of shared click dispatchers that stay out of the build. Each is headed by its
// dispatcher's file and branch and why it stays out: a repeat of a click its screen has written
// inline since the first commit, or a member no class declares. No file builds these kinds.
// This file is left out of the build (build/left-out.txt).

// Imports these lines use:
import com.elvalia.facelib.ui.views.toolbar.EditToolbarView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.SingleCardWithMotionImagesWidgetView
import com.elvalia.texteditorlib.ui.view.color.stroke.ColorStrokeAdapter

// app/editor/SwitchingClickListener.kt, onClick's `when (clickType)`, branch 0 (a repeat of facelib's EditToolbarView.kt:46, the back button's onBackClicked):
            0 -> {
                val target = (target as EditToolbarView)
                // A null state reports save as disabled.
                target.onBackClicked?.invoke(target.state?.isSaveEnabled ?: false)
            }

// app/editor/SwitchingClickListener.kt, onClick's `when (clickType)`, branch 1 (a repeat of SingleCardWithMotionImagesWidgetView.kt:36 and :37, the card's and action text's itemClickListener):
            1 -> {
                val target = (target as SingleCardWithMotionImagesWidgetView)
                target.item?.let {
                    target.itemClickListener?.invoke(it)
                }
            }

// app/editor/SwitchingClickListener.kt, onClick's `when (clickType)`, branch else (a repeat of ColorStrokeAdapter.kt:17, the stroke colour item's click):
            else -> {
                // Every clickType other than 0, 1 and 2 expects a ColorStrokeViewHolder.
                val target = (target as ColorStrokeAdapter.ColorStrokeViewHolder)
                // binding.item must be set before the click, or !! throws; adapterPosition may be
                // RecyclerView.NO_POSITION.
                target.itemClickListener?.invoke(target.binding.item!!, target.adapterPosition)
            }

// app/editor/ActionClickListener.kt, onClick's `when (clickType)`, branch 1 (a repeat of SingleCardWithMotionImagesWidgetView.kt:36 and :37, the card's and action text's itemClickListener):
            1 -> {
                val target = (target as SingleCardWithMotionImagesWidgetView)
                target.item?.let {
                    target.itemClickListener?.invoke(it)
                }
            }
