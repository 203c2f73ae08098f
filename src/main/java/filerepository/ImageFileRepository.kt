package filerepository

import com.elvalia.filebox.core.FileBox

/**
 * Where the duotone screen's layer images are downloaded and cached: the file box it is given.
 */
class ImageFileRepository(val fileBox: FileBox)
