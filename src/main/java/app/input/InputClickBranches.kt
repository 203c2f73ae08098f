// Branches of two shared click dispatchers of app/input that wait for the portrait screen's item holders.
// This file is left out of the build; each part moves its branch back to the place named above it,
// with the imports it needs, when its screen compiles, and deletes it here. Once this file is empty
// it is deleted.

// Imports these lines use:
import app.portrait3.PortraitItemHolder
import app.portrait3.PortraitItemViewHolder

// app/input/ViewActionClickListener.kt, onClick's `when (kind)`, after branch 3 (portrait: 4;
// segmentation's spiral list, else, is back in the dispatcher):
            4 -> {
                val self = target as PortraitItemHolder
                self.onItemClick?.invoke(self.bindingAdapterPosition, self.binding.viewState!!)
            }

// app/input/ViewClickHandler.kt, onClick's `when (kind)`, after branch 0 (portrait: 1; segmentation's
// spiral list, else, is back in the dispatcher):
            1 -> {
                val self = target as PortraitItemViewHolder
                // The adapter position is read when the click happens, and viewState must be
                // non-null.
                self.onItemClick?.invoke(self.bindingAdapterPosition, self.binding.viewState!!)
            }
