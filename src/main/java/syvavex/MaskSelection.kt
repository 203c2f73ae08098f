package syvavex

import com.elvalia.doubleexposurelib.ui.SyvaVexRequestData
import com.elvalia.doubleexposurelib.ui.selection.MaskSelectionItem

/**
 * Selected mask item view state with its request data
 */
class MaskSelection(
    val maskItemViewState: MaskSelectionItem,
    val requestData: SyvaVexRequestData?
)
