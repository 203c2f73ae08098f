/*
 * Holds one tone-curve filter as parsed by Gson: identity, display data, loading state, and two
 * curve locations, a curve URL from JSON and a nullable local file path. It overrides equals,
 * hashCode and toString by hand, and all three cover the same thirteen constructor properties.
 * Because equals and hashCode read the same fields, equal models always hash alike. Most of those
 * properties are var, so changing one after the model is stored in a hash-based collection changes
 * its hash code.
 */
package com.elvalia.filterdatalib.zalvevex.model

import app.filter4.FilterResult
import com.google.gson.annotations.SerializedName

/**
 * Filter model that applies a tone curve loaded from [filterCurvePath].
 */
@Suppress("EqualsOrHashCode")
data
class ToneCurveFilterModel(
    @SerializedName("id") override val filterId: String,
    @SerializedName("dataType") override val filterDataType: String,
    @SerializedName("name") override var filterName: String,
    @SerializedName("metadata") override var filterMetaData: FilterMetaDataModel,
    override var filterLoadingState: FilterResult? = FilterResult.Loading,
    override var filterTypeContainer: FilterTypeContainer?,
    @SerializedName("iconUrl") override var filterPreviewUrl: String? = null,
    @SerializedName("pro") override var availableType: AvailableType,
    @SerializedName("bgHex") override var filterBackgroundHex: String? = null,
    @SerializedName("fgHex") override var filterForegroundHex: String? = null,
    override var origin: Origin,

    @SerializedName("curveUrl")
    var filterCurvePath: String,

    var filterCurveFilePath: String?,
) : BaseFilterModel() {

    /**
     * Compares two [ToneCurveFilterModel] object by checking every field of this object with given [Object].
     */
    override fun equals(other: Any?): Boolean {
        // Identity shortcut: the same instance is equal without checking any field.
        if (this === other) return true
        // The class is final, so this check also rejects null and any other type.
        if (other !is ToneCurveFilterModel) return false

        // Fields are compared in declaration order, and the first mismatch returns false; on
        // nullable fields two nulls count as equal.
        if (filterId != other.filterId) return false
        if (filterDataType != other.filterDataType) return false
        if (filterName != other.filterName) return false
        if (filterMetaData != other.filterMetaData) return false
        if (filterLoadingState != other.filterLoadingState) return false
        if (filterTypeContainer != other.filterTypeContainer) return false
        if (filterPreviewUrl != other.filterPreviewUrl) return false
        if (availableType != other.availableType) return false
        if (filterBackgroundHex != other.filterBackgroundHex) return false
        if (filterForegroundHex != other.filterForegroundHex) return false
        if (origin != other.origin) return false
        if (filterCurvePath != other.filterCurvePath) return false
        if (filterCurveFilePath != other.filterCurveFilePath) return false

        return true
    }

    /**
     * Returns the hash code of this model.
     */
    override fun hashCode(): Int {
        // Starts from filterId and folds in each later field as 31 * result + hash, so with two
        // fields a and b the result is 31 * a + b.
        var result = filterId.hashCode()
        result = 31 * result + filterDataType.hashCode()
        result = 31 * result + filterName.hashCode()
        result = 31 * result + filterMetaData.hashCode()
        // A null field adds 0, which keeps two null-valued models hashing alike, just as equals
        // treats them.
        result = 31 * result + (filterLoadingState?.hashCode() ?: 0)
        result = 31 * result + (filterTypeContainer?.hashCode() ?: 0)
        result = 31 * result + (filterPreviewUrl?.hashCode() ?: 0)
        result = 31 * result + availableType.hashCode()
        result = 31 * result + (filterBackgroundHex?.hashCode() ?: 0)
        result = 31 * result + (filterForegroundHex?.hashCode() ?: 0)
        result = 31 * result + origin.hashCode()
        result = 31 * result + filterCurvePath.hashCode()
        result = 31 * result + (filterCurveFilePath?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns the string representation of this [ToneCurveFilterModel].
     */
    override fun toString(): String {
        // Prints every field in constructor order, and null values appear as the text null.
        return "ToneCurveFilterModel(" +
                "filterId=$filterId, " +
                "filterDataType=$filterDataType, " +
                "filterName=$filterName, " +
                "filterMetaData=$filterMetaData, " +
                "filterLoadingState=$filterLoadingState, " +
                "filterTypeContainer=$filterTypeContainer, " +
                "filterPreviewUrl=$filterPreviewUrl, " +
                "availableType=$availableType, " +
                "filterBackgroundHex=$filterBackgroundHex, " +
                "filterForegroundHex=$filterForegroundHex, " +
                "origin=$origin, " +
                "filterCurvePath=$filterCurvePath, " +
                "filterCurveFilePath=$filterCurveFilePath" +
                ")"
    }
}
