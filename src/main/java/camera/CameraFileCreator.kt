package camera

import android.content.Context

/**
 * Holds the context the gallery creates camera photo files and their content uris with.
 */
class CameraFileCreator(val context: Context)
