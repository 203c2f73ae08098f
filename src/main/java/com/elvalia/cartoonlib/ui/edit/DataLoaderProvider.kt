/*
 * Acts as a factory function that builds a new DataLoader from the stored application context on
 * each call.
 */
package com.elvalia.cartoonlib.ui.edit

import android.content.Context
import com.elvalia.cartoonlib.ui.edit.zalvevex.DataLoader

internal class DataLoaderProvider(private val appContext: Context) : () -> DataLoader {
    override fun invoke(): DataLoader {
        return DataLoader(appContext)
    }
}
