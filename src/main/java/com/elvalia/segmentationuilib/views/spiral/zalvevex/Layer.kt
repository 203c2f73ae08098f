package com.elvalia.segmentationuilib.views.spiral.zalvevex

import androidx.annotation.Keep
import json.JsonKey

/**
 * A missing index gives order 0; a missing url leaves layerPath null.
 */
@Keep
data class Layer(

    /*
  * Index of the Shape layers order
  *
  * */
    @JsonKey("index")
    val layerOrder: Int = 0,

    /*
    * Path of the layer
    *
    * */
    @JsonKey("url")
    var layerPath: String? = null

)
