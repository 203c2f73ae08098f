/*
 * Holds one poster's render data: filter file paths, a stroke colour, and background and
 * foreground image layers that each carry a blend mode. The mapper fills itemId and origin after
 * parsing.
 */
package com.elvalia.imageposterlib.zalvevex

import com.elvalia.imageposterlib.model.Origin

import com.google.gson.annotations.SerializedName

data class BaseData(
    var itemId: String = "",
    var origin: Origin = Origin.NONE,
    var lutRemoteFilePath: String? = null,
    var acvRemoteFilePath: String? = null,
    val strokeColor: String?,
    var lutFilePath: String?,
    var acvFilePath: String?,
    @SerializedName("bgData")
    val backgroundData: ImageData,
    @SerializedName("fgLayers")
    val foregroundLayers: List<ImageData>
) {
    /**
     * Returns true if the background or any foreground layer uses a mode that needs a software
     * layer, such as OVERLAY. With an empty layer list, only the background decides.
     */
    fun isSoftwareLaterTypeNeed(): Boolean {
        var softwareLayerTypeNeeded = false

        foregroundLayers.forEach {
            softwareLayerTypeNeeded = softwareLayerTypeNeeded || it.blendMode.isSoftwareLayerTypeNeeded
        }

        softwareLayerTypeNeeded = softwareLayerTypeNeeded || backgroundData.blendMode.isSoftwareLayerTypeNeeded

        return softwareLayerTypeNeeded
    }
}
