/*
 * Draw data wrapping a single Labeled colorData value as BaseDrawData.
 */
package com.elvalia.cartoonlib.ui.edit.zalvevex.model

import app.labels.Labeled

data class ColorDrawData(
    val colorData: Labeled
) : BaseDrawData
