/*
 * Gives the provider a BodyEditViewModel built on a new ToolController for the context, and
 * refuses every other view model class.
 */
package factory

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.norbevel.tools.ToolController
import com.elvalia.bodyeditorlib.ui.bodyedit.BodyEditViewModel

/**
 * Makes the body editor's view model with its tools, built on [context].
 */
class ViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * The cast is sound only because the check below matches.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for BodyEditViewModel and for its supertypes.
        if (modelClass.isAssignableFrom(BodyEditViewModel::class.java)) {
            return BodyEditViewModel(ToolController(context)) as T
        }
        // Any other requested class stops here with an exception.
        throw IllegalArgumentException("Unknown view model: ${modelClass.name}")
    }
}
