package com.elvalia.imagedriplib.view.drip.zalvevex

import com.elvalia.imagedriplib.view.main.model.Origin
import com.google.gson.annotations.SerializedName

/**
 * Drip Item
 *
 * @param dripId Drip id değeri
 * @param iconPath Drip icon path
 * @param dripUrl Drip url path
 * @param shadowUrl Drip shadow url path
 * @param premium Premium değeri
 * @param origin Asset ya da remote drip bilgisi
 * @param itemType Drip maskin başlangıc, orta ya da bitiş position bilgisi.
 */
data class DripItem(

    @SerializedName("id")
    var dripId: String? = null,

    @SerializedName("icon")
    var iconPath: String? = null,

    @SerializedName("drip")
    var dripUrl: String? = null,

    @SerializedName("shadow")
    var shadowUrl: String? = null,

    @SerializedName("pro")
    var premium: Boolean? = false,
    var origin: Origin = Origin.NONE,
    var itemType: DripItemType = DripItemType.CENTER
) {

    companion object {

        /**
         * Boş Drip Item oluştur
         */
        fun empty(): DripItem {
            // An item built with defaults has a null id, so isEmpty() returns true for it.
            return DripItem()
        }
    }

    /**
     * Drip item'ın boş olup olmadığını kontrol eder
     */
    fun isEmpty(): Boolean {
        // Only the id decides emptiness, so an item with paths but no id still counts as empty.
        return dripId == null
    }
}
