/*
 * Builds a FileBoxImpl, handing it the application context instead of the given one.
 */
package com.elvalia.filebox.core

import android.content.Context

fun createFileBox(
    context: Context,
    fileBoxConfig: FileBoxConfig
): FileBoxImpl {
    return FileBoxImpl(
        context = context.applicationContext,
        fileBoxConfig = fileBoxConfig
    )
}
