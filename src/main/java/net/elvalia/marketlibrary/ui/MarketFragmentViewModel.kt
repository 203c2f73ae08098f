/*
 * Holds the market screen's tab repository and a view state that starts as a default
 * MarketFragmentViewState, both kept for the ViewModel's lifetime.
 */
package net.elvalia.marketlibrary.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class MarketFragmentViewModel(app: Application) : AndroidViewModel(app) {

    val repository = MarketTabItems()

    val viewState: MutableLiveData<MarketFragmentViewState> =
        MutableLiveData<MarketFragmentViewState>().apply {
            value = MarketFragmentViewState()
        }
}
