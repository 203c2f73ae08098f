/*
 * Draw data for a before-after effect whose mask and divider are downloaded as assets. Its colour
 * data starts as the none label and can be reassigned.
 */
package com.elvalia.cartoonlib.ui.edit.zalvevex.model

import com.elvalia.cartoonlib.ui.edit.downloader.DownloadType
import app.labels.NoneLabel
import app.labels.TitledLabel

data class BeforeAfterDrawData(
    val dividerPath: String,
    val maskPath: String,
    val gestureDirection: GestureDirection,
    var colorData: TitledLabel = NoneLabel.NONE
) : BaseDrawData {

    override fun downloadPaths(): List<String> {
        return listOf(
            maskPath,
            dividerPath
        )
    }

    override fun downloadType(): DownloadType {
        return DownloadType.Asset
    }
}
