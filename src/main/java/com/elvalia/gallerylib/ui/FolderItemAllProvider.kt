package com.elvalia.gallerylib.ui

import android.content.Context

/**
 * Holds the context the "all media" folder reads its name with.
 */
internal class FolderItemAllProvider(val context: Context)
