package fastselection

import androidx.annotation.DrawableRes

/**
 * One tab of the fast-selection bar over the emoji page: the icon it shows.
 */
data class FastSelectionItem(
    @DrawableRes val iconRes: Int
)
