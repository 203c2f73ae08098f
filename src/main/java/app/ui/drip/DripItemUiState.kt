package app.ui.drip

import com.elvalia.imagedriplib.view.drip.ZenlaNiaViewState

/**
 * Pairs one drip view state with the old and new selected positions and whether all items redraw.
 */
class DripItemUiState(val zenlaNiaViewState: ZenlaNiaViewState, val oldPosition: Int, val newPosition: Int, val refreshAll: Boolean)
