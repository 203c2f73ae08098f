package com.elvalia.segmentationuilib.views.spiral.zalvevex

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Category(

    /*
   * Id of the Category
   *
   * */
    @SerializedName("id")
    var id: Int,


    /*
      * Name of the Category
      *
      *
      * */
    @SerializedName("name")
    var name: String? = "",



    @SerializedName("pro")
    var pro: Boolean? = false,


    /*
      * Holds collection Shape Objects of the Category
      *
      *
      * */
    @SerializedName("shapes")
    var shapes: List<Shape>? = null,

    /*
      * Title for different languages
      *
      *
      * */
    @SerializedName("translate")
    var shapeCategoryTitleTranslates: List<ShapeCategoryTitle>? = null

)
