/*
 * Wraps one DripSelectionItem as dripItemViewState so it can be passed on as a single value.
 */
package app.ui.drip

import com.elvalia.imagedriplib.view.drip.selection.DripSelectionItem

class DripItemWrapper(val dripItemViewState: DripSelectionItem)
