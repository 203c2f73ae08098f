package com.elvalia.segmentationuilib.views.background

import app.background.BackgroundCategoryItemViewState

/** The background catalog as the list shows it: each category with its items. */
data class BackgroundCategoryViewState(val categoryItemsList: List<BackgroundCategoryItemViewState>)
