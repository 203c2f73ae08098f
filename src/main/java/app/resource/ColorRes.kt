/*
 * Gathers the face library's colour resource ids in one object, so callers read them through these
 * properties instead of importing that library's R class. Each property takes its id once, when
 * the object is first used.
 */
package app.resource

import com.elvalia.facelib.R

/** Colour ids the face editor's views read. */
object ColorRes {
    val face_lib_on_surface: Int = R.color.face_lib_on_surface
    val face_lib_on_surface_60: Int = R.color.face_lib_on_surface_60
    val facelib_change_face_icon_active_tint_color: Int = R.color.facelib_change_face_icon_active_tint_color
    val facelib_change_face_icon_passive_tint_color: Int = R.color.facelib_change_face_icon_passive_tint_color
    val facelib_linear_loading_bg_color: Int = R.color.facelib_linear_loading_bg_color
    val facelib_linear_loading_fg_color: Int = R.color.facelib_linear_loading_fg_color
    val facelib_variant_selected_text_color: Int = R.color.facelib_variant_selected_text_color
    val facelib_variant_unselected_text_color: Int = R.color.facelib_variant_unselected_text_color
}
