/*
 * Parcelable view state holding the market tab items, empty by default.
 */
package net.elvalia.marketlibrary.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MarketFragmentViewState(val marketTabItemList: List<MarketTabItem> = mutableListOf()) : Parcelable
