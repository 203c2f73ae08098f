/*
 * Parcelable argument naming which market types the list fragment receives.
 */
package net.elvalia.marketlibrary.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MarketFragmentConfiguration(val marketTypes: List<MarketType>) : Parcelable
