package com.elvalia.portraitlib.view.portrait.selection.color

import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitColor
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitGradient

/**
 * The colours offered for the frame: each an outer colour for the picture around the person and an
 * inner colour for the frame. The first is the overlay's own starting colour.
 */
object PortraitColors {
    val colors: List<PortraitColor> = listOf(
        PortraitColor(
            PortraitGradient(listOf("#ffffff", "#ffffff"), 45),
            PortraitGradient(listOf("#8af4f7", "#7b64f2", "#d628f3"), 45)
        ),
        PortraitColor(
            PortraitGradient(listOf("#000000", "#000000"), 0),
            PortraitGradient(listOf("#ffd200", "#ffd200"), 0)
        ),
        PortraitColor(
            PortraitGradient(listOf("#fde2e4", "#fad2e1"), 90),
            PortraitGradient(listOf("#e63946", "#e63946"), 90)
        ),
        PortraitColor(
            PortraitGradient(listOf("#1d3557", "#457b9d"), 135),
            PortraitGradient(listOf("#a8dadc", "#f1faee"), 135)
        )
    )
}
