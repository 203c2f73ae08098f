/*
 * Gathers named int constants in one final class so other code can refer to each value by name
 * instead of a bare literal. Every field is a public static final int set from a literal, so Java
 * treats it as a compile-time constant and copies its value into any class that reads it. Changing
 * a number here reaches that code only after it is recompiled too. The class holds no state and
 * has no methods. The values rise strictly from top to bottom, with gaps, and no two fields share
 * one.
 */
package com.elvalia.imagedriplib;

/**
 * Declared final so no subclass can extend it; with no constructor written, Java supplies a public
 * no-argument one, but an instance carries no data of its own.
 */
public final class IntegerResources {
  /**
   * The first two values sit side by side, 2131427328 and 2131427329, yet the next field jumps to
   * 2131427332, so the list is sorted but not contiguous.
   */
  public static final int abc_config_activityDefaultDur = 2131427328;

  public static final int abc_config_activityShortDur = 2131427329;

  public static final int app_bar_elevation_anim_duration = 2131427332;

  public static final int bottom_sheet_slide_duration = 2131427333;

  public static final int cancel_button_image_alpha = 2131427334;

  public static final int config_tooltipAnimTime = 2131427339;

  public static final int design_snackbar_text_max_lines = 2131427342;

  public static final int design_tab_indicator_anim_duration_ms = 2131427343;

  /**
   * The three melsavel fields take 2131427344, 2131427345 and 2131427346 in a row; moving these
   * declarations would not change their values, only editing the numbers would.
   */
  public static final int melsavelEndWheatRotationY = 2131427344;

  public static final int melsavelRateNoRewardMinLine = 2131427345;

  public static final int melsavelStartWheatRotationY = 2131427346;

  public static final int google_play_services_version = 2131427352;

  public static final int hide_password_duration = 2131427354;

  public static final int initialThicknessProgress = 2131427356;

  public static final int layoutDirectionRotation = 2131427357;

  public static final int layoutDirectionRotationStarCorner = 2131427358;

  public static final int m3_btn_anim_delay_ms = 2131427359;

  public static final int m3_btn_anim_duration_ms = 2131427360;

  public static final int m3_card_anim_delay_ms = 2131427361;

  public static final int m3_card_anim_duration_ms = 2131427362;

  public static final int m3_chip_anim_duration = 2131427363;

  /**
   * The sixteen m3_sys_motion_duration fields run from 2131427364 to 2131427379 with no gap: four
   * extra_long, four long, four medium, then four short, each numbered 1 to 4.
   */
  public static final int m3_sys_motion_duration_extra_long1 = 2131427364;

  public static final int m3_sys_motion_duration_extra_long2 = 2131427365;

  public static final int m3_sys_motion_duration_extra_long3 = 2131427366;

  public static final int m3_sys_motion_duration_extra_long4 = 2131427367;

  public static final int m3_sys_motion_duration_long1 = 2131427368;

  public static final int m3_sys_motion_duration_long2 = 2131427369;

  public static final int m3_sys_motion_duration_long3 = 2131427370;

  public static final int m3_sys_motion_duration_long4 = 2131427371;

  public static final int m3_sys_motion_duration_medium1 = 2131427372;

  public static final int m3_sys_motion_duration_medium2 = 2131427373;

  public static final int m3_sys_motion_duration_medium3 = 2131427374;

  public static final int m3_sys_motion_duration_medium4 = 2131427375;

  public static final int m3_sys_motion_duration_short1 = 2131427376;

  public static final int m3_sys_motion_duration_short2 = 2131427377;

  public static final int m3_sys_motion_duration_short3 = 2131427378;

  public static final int m3_sys_motion_duration_short4 = 2131427379;

  public static final int m3_sys_motion_path = 2131427380;

  /**
   * The six corner family fields take 2131427381 through 2131427386, one per size name, directly
   * after m3_sys_motion_path at 2131427380.
   */
  public static final int m3_sys_shape_corner_extra_large_corner_family = 2131427381;

  public static final int m3_sys_shape_corner_extra_small_corner_family = 2131427382;

  public static final int m3_sys_shape_corner_full_corner_family = 2131427383;

  public static final int m3_sys_shape_corner_large_corner_family = 2131427384;

  public static final int m3_sys_shape_corner_medium_corner_family = 2131427385;

  public static final int m3_sys_shape_corner_small_corner_family = 2131427386;

  public static final int material_motion_duration_long_1 = 2131427387;

  public static final int material_motion_duration_long_2 = 2131427388;

  public static final int material_motion_duration_medium_1 = 2131427389;

  public static final int material_motion_duration_medium_2 = 2131427390;

  public static final int material_motion_duration_short_1 = 2131427391;

  public static final int material_motion_duration_short_2 = 2131427392;

  public static final int material_motion_path = 2131427393;

  public static final int maxThicknessProgress = 2131427394;

  public static final int mtrl_badge_max_character_count = 2131427395;

  public static final int mtrl_btn_anim_delay_ms = 2131427396;

  public static final int mtrl_btn_anim_duration_ms = 2131427397;

  public static final int mtrl_calendar_header_orientation = 2131427398;

  public static final int mtrl_calendar_selection_text_lines = 2131427399;

  public static final int mtrl_calendar_year_selector_span = 2131427400;

  public static final int mtrl_card_anim_delay_ms = 2131427401;

  public static final int mtrl_card_anim_duration_ms = 2131427402;

  public static final int mtrl_chip_anim_duration = 2131427403;

  public static final int mtrl_switch_thumb_motion_duration = 2131427404;

  public static final int mtrl_switch_thumb_post_morphing_duration = 2131427405;

  public static final int mtrl_switch_thumb_pre_morphing_duration = 2131427406;

  public static final int mtrl_switch_thumb_pressed_duration = 2131427407;

  public static final int mtrl_switch_thumb_viewport_center_coordinate = 2131427408;

  public static final int mtrl_switch_thumb_viewport_size = 2131427409;

  public static final int mtrl_switch_track_viewport_height = 2131427410;

  public static final int mtrl_switch_track_viewport_width = 2131427411;

  public static final int mtrl_tab_indicator_anim_duration_ms = 2131427412;

  /**
   * The three mtrl_view fields hold 2131427413, 2131427414 and 2131427415; the next field,
   * show_password_duration, skips to 2131427417.
   */
  public static final int mtrl_view_gone = 2131427413;

  public static final int mtrl_view_invisible = 2131427414;

  public static final int mtrl_view_visible = 2131427415;

  public static final int show_password_duration = 2131427417;

  /**
   * The last and largest value; a field added below it keeps the ascending order only if its
   * number is above 2131427418.
   */
  public static final int status_bar_notification_info_maxnum = 2131427418;
}
