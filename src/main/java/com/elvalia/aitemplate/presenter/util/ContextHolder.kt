/*
 * Wraps an Android Context in a plain holder with a read-only property.
 */
package com.elvalia.aitemplate.presenter.util

import android.content.Context

class ContextHolder(
    val context: Context
)
