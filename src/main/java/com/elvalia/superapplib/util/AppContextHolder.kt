package com.elvalia.superapplib.util

import android.content.Context

/**
 * Holds a [Context].
 */
class AppContextHolder(val context: Context)
