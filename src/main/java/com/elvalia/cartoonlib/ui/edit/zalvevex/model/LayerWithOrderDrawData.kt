/*
 * Layer draw data naming a background, optional foreground, stroke and blend; whether blend is set
 * picks the download type.
 */
package com.elvalia.cartoonlib.ui.edit.zalvevex.model

import com.elvalia.cartoonlib.ui.edit.downloader.DownloadType

data class LayerWithOrderDrawData(
    var bg: String,
    var fg: String?,
    val stroke: String?,
    val blend: String?,
    val gesture: Boolean? = true
) : BaseDrawData {

    override fun blendColor(): String? = blend

    /**
     * bg always comes first, and a null fg is dropped, giving a one-element list.
     */
    override fun downloadPaths(): List<String> = listOf(bg) + listOfNotNull(fg)

    override fun downloadType(): DownloadType {
        return if (blend == null) {
            DownloadType.Remote
        } else {
            DownloadType.RemoteBlend
        }
    }
}
