package com.elvalia.superapplib.util

import android.content.Context

/**
 * Holds the context that media scans of saved files run with.
 */
class MediaScanner(val context: Context)
