package com.elvalia.segmentationuilib.views.spiral.zalvevex

import androidx.annotation.Keep
import json.JsonKey

@Keep
data class Category(

    /*
   * Id of the Category
   *
   * */
    @JsonKey("id")
    var id: Int,


    /*
      * Name of the Category
      *
      *
      * */
    @JsonKey("name")
    var name: String? = "",



    @JsonKey("pro")
    var pro: Boolean? = false,


    /*
      * Holds collection Shape Objects of the Category
      *
      *
      * */
    @JsonKey("shapes")
    var shapes: List<Shape>? = null,

    /*
      * Title for different languages
      *
      *
      * */
    @JsonKey("translate")
    var shapeCategoryTitleTranslates: List<ShapeCategoryTitle>? = null

)
