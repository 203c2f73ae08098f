/*
 * Groups a response's items with a shared urlPrefix and ProType; isEmpty looks only at the item
 * list.
 */
package com.elvalia.magiclib.magiclibdata.data.model

data class MagicResponse(
    val urlPrefix: String,
    val proType: ProType,
    val magicItems: MutableList<MagicItem>,
) {

    fun isEmpty(): Boolean {
        return magicItems.isEmpty()
    }

    override fun toString(): String {
        return "MagicResponse(urlPrefix=$urlPrefix, proType=$proType, magicItems=$magicItems)"
    }

    companion object {
        /**
         * Has no items and uses the PAYWALL type, so isEmpty() returns true.
         */
        fun empty(): MagicResponse {
            return MagicResponse(
                urlPrefix = "", magicItems = mutableListOf(), proType = ProType.PAYWALL
            )
        }
    }
}
