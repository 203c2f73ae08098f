/*
 * Groups filters into four category lists that share one URL prefix.
 */
package com.elvalia.filterdatalib.zalvevex.model

data class FilterResponse(
    val urlPrefix: String = "",
    val filterList: ArrayList<BaseFilterModel> = ArrayList(),
    val glitchList: ArrayList<BaseFilterModel> = ArrayList(),
    val overlayList: ArrayList<BaseFilterModel> = ArrayList(),
    val adjustList: ArrayList<BaseFilterModel> = ArrayList()
) {
    companion object {
        /**
         * Uses every default, so each call gives four new empty lists.
         */
        fun empty(): FilterResponse {
            return FilterResponse()
        }
    }
}
