package com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model

/**
 * The V4 filter catalog as FiltersApi.fetchV4Filters reads it. Nothing in the tree reads its
 * content (the face editor lists the categories its processed photo comes with), so it holds none.
 */
class EditorData
