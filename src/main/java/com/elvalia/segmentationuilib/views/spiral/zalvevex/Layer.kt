package com.elvalia.segmentationuilib.views.spiral.zalvevex

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A missing index gives order 0; a missing url leaves layerPath null.
 */
@Keep
data class Layer(

    /*
  * Index of the Shape layers order
  *
  * */
    @SerializedName("index")
    val layerOrder: Int = 0,

    /*
    * Path of the layer
    *
    * */
    @SerializedName("url")
    var layerPath: String? = null

)
