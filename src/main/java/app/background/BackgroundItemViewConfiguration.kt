package app.background

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.elvalia.segmentationuilib.R

/** Represents a background item view configuration class */
data class BackgroundItemViewConfiguration(
    @DimenRes val itemWidth: Int = R.dimen.backgroundSizeItem,
    @DimenRes val itemHeight: Int = R.dimen.backgroundSizeItem,
    @DimenRes val itemRadius: Int = R.dimen.backgroundItemRadius,
    @DrawableRes val failedIconRes: Int = R.drawable.ic_error_24px,
    val backgroundSelectionMode: StrokeStyle = StrokeStyle.DefaultStrokeStyle(),
    @ColorInt val iconTint: Int = Color.WHITE
)
