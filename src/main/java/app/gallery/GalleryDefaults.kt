package app.gallery

import com.elvalia.homepagetemplatelib.R

/**
 * What the home page's recent-photo gallery shows before any photo loads: its title and the
 * placeholder of each cell.
 */
class GalleryDefaults {
    val titleUri: String = "res://hpt_gallery_title_text"
    val itemPlaceholder: Int = R.drawable.hpt_media_placeholder
}
