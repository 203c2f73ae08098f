package com.elvalia.segmentationuilib.views.spiral.zalvevex

import androidx.annotation.Keep
import com.elvalia.segmentationuilib.views.main.model.Origin
import com.google.gson.annotations.SerializedName

@Keep
data class Shape(

    /*
   * Id of the Shape
   *
   *
   * */
    @SerializedName("id")
    var shapeId: String? = null,

    /*
      * Path of the icon of the Shape
      *
      * */
    @SerializedName("iconUrl")
    var iconPath: String? = null,


    @SerializedName("pro")
    var pro: Boolean? = false,

    /*
       * Holds the Layers of the Shape
       *
       *
       * */
    @SerializedName("layers")
    var layers: List<Layer>? = null,

    /*
      * Holds the Scale type of the Shape
      *
      * */
    @SerializedName("scaleType")
    var scaleType: ShapeScaleType = ShapeScaleType.NORMAL,


    /*
      * Holds the Hue Degree of the Shape
      *
      * */
    var hueDegree: Int = 0,


    /*
  * Holds the Origin of the Shape
  *
  * */
    var origin : Origin = Origin.NONE,


    /*
    * Holds category id
    *
    * */
    var categoryId : Int = -99999


) {

    /**
     * A shape without an id counts as empty, whatever its other fields hold.
     */
    val isEmpty: Boolean
        get() = shapeId == null

    companion object {
        /**
         * Every field keeps its default, so shapeId is null and isEmpty is true.
         */
        fun empty(): Shape {
            return Shape()
        }
    }
}
