/*
 * Gathers the face library's drawable ids in one Kotlin object. Callers set backgrounds and icons
 * through these properties, which copy the R values when the object is first accessed.
 */
package app.resource

import com.elvalia.facelib.R

/** Drawable ids the face editor's views set. */
object DrawableRes {
    val facelib_change_face_active_bg: Int = R.drawable.facelib_change_face_active_bg
    val facelib_change_face_passive_bg: Int = R.drawable.facelib_change_face_passive_bg
    val facelib_dialog_primary_btn_bg: Int = R.drawable.facelib_dialog_primary_btn_bg
    val facelib_dialog_pro_primary_btn_bg: Int = R.drawable.facelib_dialog_pro_primary_btn_bg
    val facelib_oval_on_surface: Int = R.drawable.facelib_oval_on_surface
    val facelib_save_active_btn_bg: Int = R.drawable.facelib_save_active_btn_bg
    val facelib_save_passive_btn_bg: Int = R.drawable.facelib_save_passive_btn_bg
    val facelib_variant_unselected_item_bg: Int = R.drawable.facelib_variant_unselected_item_bg
}
