package app.ui.drip

import com.elvalia.imagedriplib.view.drip.ZenlaNiaViewState

/**
 * Pairs one drip view state with its item width, height and selection flag.
 */
class DripItemUiState(val viewState: ZenlaNiaViewState, val width: Int, val height: Int, val selected: Boolean)
