package com.elvalia.imageposterlib.zalvevex

import com.elvalia.imageposterlib.model.Origin

import i8.JsonKey

data class BaseData(
    var itemId: String = "",
    var origin: Origin = Origin.NONE,
    var lutRemoteFilePath: String? = null,
    var acvRemoteFilePath: String? = null,
    val strokeColor: String?,
    var lutFilePath: String?,
    var acvFilePath: String?,
    @JsonKey("bgData")
    val backgroundData: ImageData,
    @JsonKey("fgLayers")
    val foregroundLayers: List<ImageData>
) {
    /**
     * True if the background or any foreground layer uses a blend mode that needs a software
     * layer. With no foreground layers, only the background decides.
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
