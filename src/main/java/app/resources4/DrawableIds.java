/*
 * Holds a flat table of named int identifiers as public static final fields, with no methods, no
 * mutable state and no order of calls to respect. Callers read a field by name and pass the int
 * on; nothing here looks a value up, checks it or turns it back into a name. The fields through
 * tooltip_frame_light are sorted by name, and their values rise in the same order. The sticker
 * groups after them start again at lower values, and each group is a run of consecutive ints.
 * Every initializer is a literal, so Java treats each field as a compile-time constant and copies
 * its value into any class that reads it.
 */
package app.resources4;

/**
 * Final, so the table cannot be subclassed and no subclass can hide a field with a different
 * value. Every member is static, so code reads it as DrawableIds.name and never needs an instance.
 * Values run from 2131230782 in the first field up to 2131233514 in watercolor1_sticker_9. That
 * whole span is 2731 ints wide. It sits below Integer.MAX_VALUE (2147483647), so every field is
 * positive and the difference between any two fits in an int. Reading a field does not initialize
 * the class, because constant variables are inlined at compile time. Changing a value here only
 * reaches callers once they are recompiled.
 */
public final class DrawableIds {
  /**
   * Starts an unbroken run of 79 fields whose values rise by exactly one per line. It goes from
   * 2131230782 here to 2131230860 at abc_vector_test. Inside this run the order of the names
   * matches the order of the values. If a field is inserted or removed in the middle, every later
   * value in the run no longer follows the one-step pattern. Any code that works out neighbours by
   * adding or subtracting one would then point at the wrong name.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230782;

  public static final int abc_action_bar_item_background_material = 2131230783;

  public static final int abc_btn_borderless_material = 2131230784;

  public static final int abc_btn_check_material = 2131230785;

  public static final int abc_btn_check_material_anim = 2131230786;

  /**
   * The 000 and 015 suffixes on this pair differ by fifteen, but the ids differ by one: 2131230787
   * and 2131230788. The number inside a name says nothing about how far apart the values are.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230787;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230788;

  public static final int abc_btn_colored_material = 2131230789;

  public static final int abc_btn_default_mtrl_shape = 2131230790;

  public static final int abc_btn_radio_material = 2131230791;

  public static final int abc_btn_radio_material_anim = 2131230792;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230793;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230794;

  /**
   * The 00001 and 00012 suffixes here likewise sit on adjacent ids, 2131230795 and 2131230796.
   * Only the string order of the names decides where each field falls in the run.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230795;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230796;

  public static final int abc_cab_background_internal_bg = 2131230797;

  public static final int abc_cab_background_top_material = 2131230798;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230799;

  public static final int abc_control_background_material = 2131230800;

  public static final int abc_dialog_material_background = 2131230801;

  public static final int abc_edit_text_material = 2131230802;

  /**
   * Sits at 2131230803, the 22nd value of the run, because 2131230803 - 2131230782 + 1 = 22. The
   * same subtraction gives the place of any field in an unbroken run.
   */
  public static final int abc_ic_ab_back_material = 2131230803;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230804;

  public static final int abc_ic_clear_material = 2131230805;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230806;

  public static final int abc_ic_go_search_api_material = 2131230807;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230808;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230809;

  public static final int abc_ic_menu_overflow_material = 2131230810;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230811;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230812;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230813;

  public static final int abc_ic_search_api_material = 2131230814;

  public static final int abc_ic_voice_search_api_material = 2131230815;

  public static final int abc_item_background_holo_dark = 2131230816;

  public static final int abc_item_background_holo_light = 2131230817;

  public static final int abc_list_divider_material = 2131230818;

  public static final int abc_list_divider_mtrl_alpha = 2131230819;

  public static final int abc_list_focused_holo = 2131230820;

  public static final int abc_list_longpressed_holo = 2131230821;

  public static final int abc_list_pressed_holo_dark = 2131230822;

  public static final int abc_list_pressed_holo_light = 2131230823;

  /**
   * The dark and light variants in this part of the table always come as adjacent pairs with the
   * dark one first. This pair is 2131230824 and 2131230825. That matches the string order, since
   * "dark" sorts before "light".
   */
  public static final int abc_list_selector_background_transition_holo_dark = 2131230824;

  public static final int abc_list_selector_background_transition_holo_light = 2131230825;

  public static final int abc_list_selector_disabled_holo_dark = 2131230826;

  public static final int abc_list_selector_disabled_holo_light = 2131230827;

  public static final int abc_list_selector_holo_dark = 2131230828;

  public static final int abc_list_selector_holo_light = 2131230829;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230830;

  public static final int abc_popup_background_mtrl_mult = 2131230831;

  /**
   * Three rating-bar fields take 2131230832 to 2131230834. The indicator and small variants sort
   * around the plain name by string order, not by any grouping of meaning.
   */
  public static final int abc_ratingbar_indicator_material = 2131230832;

  public static final int abc_ratingbar_material = 2131230833;

  public static final int abc_ratingbar_small_material = 2131230834;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230835;

  /**
   * Another suffix pair, 000 and 005, on consecutive ids 2131230836 and 2131230837. The same rule
   * applies: the suffix gives no offset.
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230836;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230837;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230838;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230839;

  public static final int abc_seekbar_thumb_material = 2131230840;

  public static final int abc_seekbar_tick_mark_material = 2131230841;

  public static final int abc_seekbar_track_material = 2131230842;

  public static final int abc_spinner_mtrl_am_alpha = 2131230843;

  public static final int abc_spinner_textfield_background_material = 2131230844;

  public static final int abc_star_black_48dp = 2131230845;

  public static final int abc_star_half_black_48dp = 2131230846;

  public static final int abc_switch_thumb_material = 2131230847;

  public static final int abc_switch_track_mtrl_alpha = 2131230848;

  public static final int abc_tab_indicator_material = 2131230849;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230850;

  public static final int abc_text_cursor_material = 2131230851;

  /**
   * The left, middle and right fields take 2131230852, 2131230853 and 2131230854. That follows the
   * alphabet, so "middle" falls between the other two.
   */
  public static final int abc_text_select_handle_left_mtrl = 2131230852;

  public static final int abc_text_select_handle_middle_mtrl = 2131230853;

  public static final int abc_text_select_handle_right_mtrl = 2131230854;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230855;

  public static final int abc_textfield_default_mtrl_alpha = 2131230856;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230857;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230858;

  public static final int abc_textfield_search_material = 2131230859;

  /**
   * Ends the first unbroken run at 2131230860. The next field jumps to 2131230942, leaving a gap
   * of 81 ints that no field in this part of the table uses. Later values cannot be found by
   * counting lines from here.
   */
  public static final int abc_vector_test = 2131230860;

  /**
   * This pair takes 2131230942 and 2131230943. The angelic_sticker group further down starts at
   * 2131230944, so in value order these two sit right before that sticker block, even though many
   * lines separate them in the source.
   */
  public static final int android_core_ic_premium_item = 2131230942;

  public static final int android_core_item_try_icon = 2131230943;

  /**
   * Jumps to 2131231057, past the end of the angelic block at 2131230968. This pair of names also
   * appears with an m3_ prefix further down, at 2131232910 and 2131232911. A shared suffix does
   * not mean a shared value; code must pick the prefixed or unprefixed field on purpose.
   */
  public static final int avd_hide_password = 2131231057;

  public static final int avd_show_password = 2131231058;

  /**
   * Eight btn_ fields fill 2131231139 to 2131231146 with no gaps. The states and the transitions
   * between them are separate fields, so each needs its own id.
   */
  public static final int btn_checkbox_checked_mtrl = 2131231139;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231140;

  public static final int btn_checkbox_unchecked_mtrl = 2131231141;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231142;

  public static final int btn_radio_off_mtrl = 2131231143;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131231144;

  public static final int btn_radio_on_mtrl = 2131231145;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131231146;

  /**
   * Three fields at 2131231587 to 2131231589. The cute_selfies_sticker group picks up at the very
   * next value, 2131231590. In value order, the sticker block follows straight after these three.
   */
  public static final int common_libs_ic_back = 2131231587;

  public static final int common_libs_ic_redo = 2131231588;

  public static final int common_libs_ic_undo = 2131231589;

  /**
   * Five design_ fields fill 2131231734 to 2131231738. The value just below, 2131231733, is not
   * held by any field here. It lies between cute_selfies_sticker_99 at 2131231732 and this field.
   */
  public static final int design_fab_background = 2131231734;

  public static final int design_ic_visibility = 2131231735;

  public static final int design_ic_visibility_off = 2131231736;

  /**
   * Its value 2131231737 differs from m3_password_eye at 2131232912. Those two names share a
   * suffix only.
   */
  public static final int design_password_eye = 2131231737;

  public static final int design_snackbar_background = 2131231738;

  /**
   * Jumps from 2131231738 to 2131232621. The emojis_ and grime_art groups lower down fill part of
   * that gap, which again shows that line order and value order split apart after
   * tooltip_frame_light.
   */
  public static final int ic_arrow_back_black_24 = 2131232621;

  /**
   * Six ic_call_ fields fill 2131232648 to 2131232653. Each base name is followed by its _low
   * form, because a name sorts before any longer name that starts with it.
   */
  public static final int ic_call_answer = 2131232648;

  public static final int ic_call_answer_low = 2131232649;

  public static final int ic_call_answer_video = 2131232650;

  public static final int ic_call_answer_video_low = 2131232651;

  public static final int ic_call_decline = 2131232652;

  public static final int ic_call_decline_low = 2131232653;

  /**
   * This field and the next take 2131232661 and 2131232662. They are adjacent even though their
   * suffixes, _24 and _24dp, differ.
   */
  public static final int ic_clear_black_24 = 2131232661;

  public static final int ic_clock_black_24dp = 2131232662;

  /**
   * Two adjacent fields at 2131232749 and 2131232750. After them the ic_m3_chip fields start at
   * 2131232756, leaving five values unused here.
   */
  public static final int ic_keyboard_black_24dp = 2131232749;

  public static final int ic_launcher = 2131232750;

  /**
   * Three ic_m3_chip fields take 2131232756 to 2131232758. The ic_mtrl fields start at 2131232765,
   * and "m3" sorts before "mtrl" because the digit '3' sorts before the letter 't'.
   */
  public static final int ic_m3_chip_check = 2131232756;

  public static final int ic_m3_chip_checked_circle = 2131232757;

  public static final int ic_m3_chip_close = 2131232758;

  /**
   * Four ic_mtrl fields fill 2131232765 to 2131232768. The ic_search field at 2131232791 follows
   * after another gap.
   */
  public static final int ic_mtrl_checked_circle = 2131232765;

  public static final int ic_mtrl_chip_checked_black = 2131232766;

  public static final int ic_mtrl_chip_checked_circle = 2131232767;

  public static final int ic_mtrl_chip_close_circle = 2131232768;

  public static final int ic_search_black_24 = 2131232791;

  /**
   * Eleven m3_ fields fill 2131232909 to 2131232919 without gaps. The love_air1 group ends at
   * 2131232906, so 2131232907 and 2131232908 belong to no field here.
   */
  public static final int m3_appbar_background = 2131232909;

  public static final int m3_avd_hide_password = 2131232910;

  public static final int m3_avd_show_password = 2131232911;

  public static final int m3_password_eye = 2131232912;

  public static final int m3_popupmenu_background_overlay = 2131232913;

  public static final int m3_radiobutton_ripple = 2131232914;

  public static final int m3_selection_control_ripple = 2131232915;

  public static final int m3_tabs_background = 2131232916;

  public static final int m3_tabs_line_indicator = 2131232917;

  public static final int m3_tabs_rounded_line_indicator = 2131232918;

  public static final int m3_tabs_transparent_background = 2131232919;

  /**
   * Ten material_ fields fill 2131232935 to 2131232944. In this set, the arrow_left, arrow_next,
   * arrow_previous and arrow_right fields come in that order purely by the alphabet.
   */
  public static final int material_cursor_drawable = 2131232935;

  public static final int material_ic_calendar_black_24dp = 2131232936;

  public static final int material_ic_clear_black_24dp = 2131232937;

  public static final int material_ic_edit_black_24dp = 2131232938;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232939;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232940;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232941;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232942;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131232943;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131232944;

  /**
   * Starts a run of 37 mtrl_ fields from 2131233012 to 2131233048 with no gaps; 2131233048 -
   * 2131233012 + 1 = 37. As with the first run, removing one field here would break the one-step
   * spacing for every field after it.
   */
  public static final int mtrl_bottomsheet_drag_handle = 2131233012;

  public static final int mtrl_checkbox_button = 2131233013;

  public static final int mtrl_checkbox_button_checked_unchecked = 2131233014;

  public static final int mtrl_checkbox_button_icon = 2131233015;

  /**
   * Six checkbox icon fields from 2131233016 to 2131233021 name pairs of states, such as checked
   * then indeterminate. Each ordered pair is a separate id, so checked_unchecked and
   * unchecked_checked are different values: 2131233017 and 2131233020.
   */
  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131233016;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131233017;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131233018;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131233019;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131233020;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131233021;

  public static final int mtrl_checkbox_button_unchecked_checked = 2131233022;

  public static final int mtrl_dialog_background = 2131233023;

  public static final int mtrl_dropdown_arrow = 2131233024;

  public static final int mtrl_ic_arrow_drop_down = 2131233025;

  public static final int mtrl_ic_arrow_drop_up = 2131233026;

  public static final int mtrl_ic_cancel = 2131233027;

  public static final int mtrl_ic_check_mark = 2131233028;

  public static final int mtrl_ic_checkbox_checked = 2131233029;

  public static final int mtrl_ic_checkbox_unchecked = 2131233030;

  public static final int mtrl_ic_error = 2131233031;

  public static final int mtrl_ic_indeterminate = 2131233032;

  public static final int mtrl_navigation_bar_item_background = 2131233033;

  public static final int mtrl_popupmenu_background = 2131233034;

  public static final int mtrl_popupmenu_background_overlay = 2131233035;

  /**
   * Ten mtrl_switch_thumb fields take 2131233036 to 2131233045. Both pressed_checked (2131233041)
   * and checked_pressed (2131233038) exist as distinct ids. Swapping the word order in a name
   * selects a different value.
   */
  public static final int mtrl_switch_thumb = 2131233036;

  public static final int mtrl_switch_thumb_checked = 2131233037;

  public static final int mtrl_switch_thumb_checked_pressed = 2131233038;

  public static final int mtrl_switch_thumb_checked_unchecked = 2131233039;

  public static final int mtrl_switch_thumb_pressed = 2131233040;

  public static final int mtrl_switch_thumb_pressed_checked = 2131233041;

  public static final int mtrl_switch_thumb_pressed_unchecked = 2131233042;

  public static final int mtrl_switch_thumb_unchecked = 2131233043;

  public static final int mtrl_switch_thumb_unchecked_checked = 2131233044;

  public static final int mtrl_switch_thumb_unchecked_pressed = 2131233045;

  /**
   * The two track fields sit at 2131233046 and 2131233047, right after the last thumb field. The
   * tabs field at 2131233048 then closes the mtrl_ run.
   */
  public static final int mtrl_switch_track = 2131233046;

  public static final int mtrl_switch_track_decoration = 2131233047;

  public static final int mtrl_tabs_default_indicator = 2131233048;

  /**
   * Sits at 2131233050. That skips 2131233049, and the notification fields then skip 2131233051.
   * Only the values actually written here exist as names.
   */
  public static final int navigation_empty_icon = 2131233050;

  /**
   * Twelve fields, from this one through notify_panel_notification_icon_bg, fill 2131233052 to
   * 2131233063 in a single unbroken run.
   */
  public static final int notification_action_background = 2131233052;

  public static final int notification_bg = 2131233053;

  public static final int notification_bg_low = 2131233054;

  public static final int notification_bg_low_normal = 2131233055;

  public static final int notification_bg_low_pressed = 2131233056;

  public static final int notification_bg_normal = 2131233057;

  public static final int notification_bg_normal_pressed = 2131233058;

  public static final int notification_icon_background = 2131233059;

  public static final int notification_template_icon_bg = 2131233060;

  public static final int notification_template_icon_low_bg = 2131233061;

  public static final int notification_tile_bg = 2131233062;

  public static final int notify_panel_notification_icon_bg = 2131233063;

  /**
   * At 2131233374, after a gap of 310 ints from 2131233063. No field in the table uses the values
   * in between.
   */
  public static final int test_level_drawable = 2131233374;

  /**
   * This field and the next, at 2131233394 and 2131233395, end the name-sorted part of the table.
   * The line after them drops back to 2131230944. Any code that assumes the fields rise in source
   * order would go wrong from this point on.
   */
  public static final int tooltip_frame_dark = 2131233394;

  public static final int tooltip_frame_light = 2131233395;

  /**
   * Starts the angelic_sticker group: 25 fields numbered 1 to 25, on consecutive values 2131230944
   * to 2131230968. The values follow the string order of the names, so _1, _10, _11 up to _19 come
   * first, then _2, then _20 to _25, then _3 to _9. To get sticker n you must name its field;
   * adding n - 1 to 2131230944 is wrong for every n from 2 to 25, as the next entries show.
   */
  public static final int angelic_sticker_1 = 2131230944;

  /**
   * _10 sits at 2131230945, one step after _1. Numerically it is ten steps away, but in string
   * order "10" directly follows "1".
   */
  public static final int angelic_sticker_10 = 2131230945;

  public static final int angelic_sticker_11 = 2131230946;

  public static final int angelic_sticker_12 = 2131230947;

  public static final int angelic_sticker_13 = 2131230948;

  public static final int angelic_sticker_14 = 2131230949;

  public static final int angelic_sticker_15 = 2131230950;

  public static final int angelic_sticker_16 = 2131230951;

  public static final int angelic_sticker_17 = 2131230952;

  public static final int angelic_sticker_18 = 2131230953;

  public static final int angelic_sticker_19 = 2131230954;

  /**
   * _2 is 2131230955, eleven steps after _1 rather than one. The eleven values in between go to _1
   * and to _10 through _19.
   */
  public static final int angelic_sticker_2 = 2131230955;

  public static final int angelic_sticker_20 = 2131230956;

  public static final int angelic_sticker_21 = 2131230957;

  public static final int angelic_sticker_22 = 2131230958;

  public static final int angelic_sticker_23 = 2131230959;

  public static final int angelic_sticker_24 = 2131230960;

  public static final int angelic_sticker_25 = 2131230961;

  /**
   * _3 lands at 2131230962, right after _25 at 2131230961. Each single-digit name from _3 on
   * follows the last two-digit name that shares its first character.
   */
  public static final int angelic_sticker_3 = 2131230962;

  public static final int angelic_sticker_4 = 2131230963;

  public static final int angelic_sticker_5 = 2131230964;

  public static final int angelic_sticker_6 = 2131230965;

  public static final int angelic_sticker_7 = 2131230966;

  public static final int angelic_sticker_8 = 2131230967;

  /**
   * _9 takes the last value of the group, 2131230968. The next group in the source starts at
   * 2131231590, not 2131230969.
   */
  public static final int angelic_sticker_9 = 2131230968;

  /**
   * Starts cute_selfies_sticker: 143 fields numbered 1 to 143, on consecutive values 2131231590 to
   * 2131231732. With three-digit numbers the string order goes _1, _10, _100 to _109, _11, _110
   * and so on. Three-digit names fall between two-digit ones, which puts the values even further
   * from the sticker numbers.
   */
  public static final int cute_selfies_sticker_1 = 2131231590;

  public static final int cute_selfies_sticker_10 = 2131231591;

  /**
   * _100 is 2131231592, the third field of the group. It comes right after _10, because "100"
   * extends the string "10".
   */
  public static final int cute_selfies_sticker_100 = 2131231592;

  public static final int cute_selfies_sticker_101 = 2131231593;

  public static final int cute_selfies_sticker_102 = 2131231594;

  public static final int cute_selfies_sticker_103 = 2131231595;

  public static final int cute_selfies_sticker_104 = 2131231596;

  public static final int cute_selfies_sticker_105 = 2131231597;

  public static final int cute_selfies_sticker_106 = 2131231598;

  public static final int cute_selfies_sticker_107 = 2131231599;

  public static final int cute_selfies_sticker_108 = 2131231600;

  public static final int cute_selfies_sticker_109 = 2131231601;

  /**
   * _11 is 2131231602, twelve steps after _1. Between them sit _10 and the ten names _100 to _109.
   */
  public static final int cute_selfies_sticker_11 = 2131231602;

  public static final int cute_selfies_sticker_110 = 2131231603;

  public static final int cute_selfies_sticker_111 = 2131231604;

  public static final int cute_selfies_sticker_112 = 2131231605;

  public static final int cute_selfies_sticker_113 = 2131231606;

  public static final int cute_selfies_sticker_114 = 2131231607;

  public static final int cute_selfies_sticker_115 = 2131231608;

  public static final int cute_selfies_sticker_116 = 2131231609;

  public static final int cute_selfies_sticker_117 = 2131231610;

  public static final int cute_selfies_sticker_118 = 2131231611;

  public static final int cute_selfies_sticker_119 = 2131231612;

  public static final int cute_selfies_sticker_12 = 2131231613;

  public static final int cute_selfies_sticker_120 = 2131231614;

  public static final int cute_selfies_sticker_121 = 2131231615;

  public static final int cute_selfies_sticker_122 = 2131231616;

  public static final int cute_selfies_sticker_123 = 2131231617;

  public static final int cute_selfies_sticker_124 = 2131231618;

  public static final int cute_selfies_sticker_125 = 2131231619;

  public static final int cute_selfies_sticker_126 = 2131231620;

  public static final int cute_selfies_sticker_127 = 2131231621;

  public static final int cute_selfies_sticker_128 = 2131231622;

  public static final int cute_selfies_sticker_129 = 2131231623;

  public static final int cute_selfies_sticker_13 = 2131231624;

  public static final int cute_selfies_sticker_130 = 2131231625;

  public static final int cute_selfies_sticker_131 = 2131231626;

  public static final int cute_selfies_sticker_132 = 2131231627;

  public static final int cute_selfies_sticker_133 = 2131231628;

  public static final int cute_selfies_sticker_134 = 2131231629;

  public static final int cute_selfies_sticker_135 = 2131231630;

  public static final int cute_selfies_sticker_136 = 2131231631;

  public static final int cute_selfies_sticker_137 = 2131231632;

  public static final int cute_selfies_sticker_138 = 2131231633;

  public static final int cute_selfies_sticker_139 = 2131231634;

  public static final int cute_selfies_sticker_14 = 2131231635;

  public static final int cute_selfies_sticker_140 = 2131231636;

  public static final int cute_selfies_sticker_141 = 2131231637;

  public static final int cute_selfies_sticker_142 = 2131231638;

  public static final int cute_selfies_sticker_143 = 2131231639;

  public static final int cute_selfies_sticker_15 = 2131231640;

  public static final int cute_selfies_sticker_16 = 2131231641;

  public static final int cute_selfies_sticker_17 = 2131231642;

  public static final int cute_selfies_sticker_18 = 2131231643;

  public static final int cute_selfies_sticker_19 = 2131231644;

  /**
   * _2 is 2131231645, which is 55 steps after _1. That is the 1 field, plus _10 to _19, plus _100
   * to _143: 1 + 10 + 44 = 55.
   */
  public static final int cute_selfies_sticker_2 = 2131231645;

  public static final int cute_selfies_sticker_20 = 2131231646;

  public static final int cute_selfies_sticker_21 = 2131231647;

  public static final int cute_selfies_sticker_22 = 2131231648;

  public static final int cute_selfies_sticker_23 = 2131231649;

  public static final int cute_selfies_sticker_24 = 2131231650;

  public static final int cute_selfies_sticker_25 = 2131231651;

  public static final int cute_selfies_sticker_26 = 2131231652;

  public static final int cute_selfies_sticker_27 = 2131231653;

  public static final int cute_selfies_sticker_28 = 2131231654;

  public static final int cute_selfies_sticker_29 = 2131231655;

  public static final int cute_selfies_sticker_3 = 2131231656;

  public static final int cute_selfies_sticker_30 = 2131231657;

  public static final int cute_selfies_sticker_31 = 2131231658;

  public static final int cute_selfies_sticker_32 = 2131231659;

  public static final int cute_selfies_sticker_33 = 2131231660;

  public static final int cute_selfies_sticker_34 = 2131231661;

  public static final int cute_selfies_sticker_35 = 2131231662;

  public static final int cute_selfies_sticker_36 = 2131231663;

  public static final int cute_selfies_sticker_37 = 2131231664;

  public static final int cute_selfies_sticker_38 = 2131231665;

  public static final int cute_selfies_sticker_39 = 2131231666;

  public static final int cute_selfies_sticker_4 = 2131231667;

  public static final int cute_selfies_sticker_40 = 2131231668;

  public static final int cute_selfies_sticker_41 = 2131231669;

  public static final int cute_selfies_sticker_42 = 2131231670;

  public static final int cute_selfies_sticker_43 = 2131231671;

  public static final int cute_selfies_sticker_44 = 2131231672;

  public static final int cute_selfies_sticker_45 = 2131231673;

  public static final int cute_selfies_sticker_46 = 2131231674;

  public static final int cute_selfies_sticker_47 = 2131231675;

  public static final int cute_selfies_sticker_48 = 2131231676;

  public static final int cute_selfies_sticker_49 = 2131231677;

  public static final int cute_selfies_sticker_5 = 2131231678;

  public static final int cute_selfies_sticker_50 = 2131231679;

  public static final int cute_selfies_sticker_51 = 2131231680;

  public static final int cute_selfies_sticker_52 = 2131231681;

  public static final int cute_selfies_sticker_53 = 2131231682;

  public static final int cute_selfies_sticker_54 = 2131231683;

  public static final int cute_selfies_sticker_55 = 2131231684;

  public static final int cute_selfies_sticker_56 = 2131231685;

  public static final int cute_selfies_sticker_57 = 2131231686;

  public static final int cute_selfies_sticker_58 = 2131231687;

  public static final int cute_selfies_sticker_59 = 2131231688;

  public static final int cute_selfies_sticker_6 = 2131231689;

  public static final int cute_selfies_sticker_60 = 2131231690;

  public static final int cute_selfies_sticker_61 = 2131231691;

  public static final int cute_selfies_sticker_62 = 2131231692;

  public static final int cute_selfies_sticker_63 = 2131231693;

  public static final int cute_selfies_sticker_64 = 2131231694;

  public static final int cute_selfies_sticker_65 = 2131231695;

  public static final int cute_selfies_sticker_66 = 2131231696;

  public static final int cute_selfies_sticker_67 = 2131231697;

  public static final int cute_selfies_sticker_68 = 2131231698;

  public static final int cute_selfies_sticker_69 = 2131231699;

  public static final int cute_selfies_sticker_7 = 2131231700;

  public static final int cute_selfies_sticker_70 = 2131231701;

  public static final int cute_selfies_sticker_71 = 2131231702;

  public static final int cute_selfies_sticker_72 = 2131231703;

  public static final int cute_selfies_sticker_73 = 2131231704;

  public static final int cute_selfies_sticker_74 = 2131231705;

  public static final int cute_selfies_sticker_75 = 2131231706;

  public static final int cute_selfies_sticker_76 = 2131231707;

  public static final int cute_selfies_sticker_77 = 2131231708;

  public static final int cute_selfies_sticker_78 = 2131231709;

  public static final int cute_selfies_sticker_79 = 2131231710;

  public static final int cute_selfies_sticker_8 = 2131231711;

  public static final int cute_selfies_sticker_80 = 2131231712;

  public static final int cute_selfies_sticker_81 = 2131231713;

  public static final int cute_selfies_sticker_82 = 2131231714;

  public static final int cute_selfies_sticker_83 = 2131231715;

  public static final int cute_selfies_sticker_84 = 2131231716;

  public static final int cute_selfies_sticker_85 = 2131231717;

  public static final int cute_selfies_sticker_86 = 2131231718;

  public static final int cute_selfies_sticker_87 = 2131231719;

  public static final int cute_selfies_sticker_88 = 2131231720;

  public static final int cute_selfies_sticker_89 = 2131231721;

  public static final int cute_selfies_sticker_9 = 2131231722;

  public static final int cute_selfies_sticker_90 = 2131231723;

  public static final int cute_selfies_sticker_91 = 2131231724;

  public static final int cute_selfies_sticker_92 = 2131231725;

  public static final int cute_selfies_sticker_93 = 2131231726;

  public static final int cute_selfies_sticker_94 = 2131231727;

  public static final int cute_selfies_sticker_95 = 2131231728;

  public static final int cute_selfies_sticker_96 = 2131231729;

  public static final int cute_selfies_sticker_97 = 2131231730;

  public static final int cute_selfies_sticker_98 = 2131231731;

  /**
   * _99 ends the group at 2131231732. No field holds the next value, 2131231733;
   * design_fab_background picks up at 2131231734.
   */
  public static final int cute_selfies_sticker_99 = 2131231732;

  /**
   * Sits at 2131231778, right before the emojis_ groups. The name emoji_icon_64x64 sorts ahead of
   * every emojis_ name because '_' (95) comes before 's' (115) in character order.
   */
  public static final int emoji_icon_64x64 = 2131231778;

  /**
   * Starts emojis_activity_sticker: 49 fields numbered 1 to 49, on 2131231779 to 2131231827, in
   * the same string order as the other sticker groups. The eight emojis_ groups from here through
   * travel_places form one unbroken run of 590 values, ending at 2131232368.
   */
  public static final int emojis_activity_sticker_1 = 2131231779;

  public static final int emojis_activity_sticker_10 = 2131231780;

  public static final int emojis_activity_sticker_11 = 2131231781;

  public static final int emojis_activity_sticker_12 = 2131231782;

  public static final int emojis_activity_sticker_13 = 2131231783;

  public static final int emojis_activity_sticker_14 = 2131231784;

  public static final int emojis_activity_sticker_15 = 2131231785;

  public static final int emojis_activity_sticker_16 = 2131231786;

  public static final int emojis_activity_sticker_17 = 2131231787;

  public static final int emojis_activity_sticker_18 = 2131231788;

  public static final int emojis_activity_sticker_19 = 2131231789;

  /**
   * _2 is 2131231790, eleven steps after _1 at 2131231779. This is the same offset as in any group
   * that has names _10 to _19.
   */
  public static final int emojis_activity_sticker_2 = 2131231790;

  public static final int emojis_activity_sticker_20 = 2131231791;

  public static final int emojis_activity_sticker_21 = 2131231792;

  public static final int emojis_activity_sticker_22 = 2131231793;

  public static final int emojis_activity_sticker_23 = 2131231794;

  public static final int emojis_activity_sticker_24 = 2131231795;

  public static final int emojis_activity_sticker_25 = 2131231796;

  public static final int emojis_activity_sticker_26 = 2131231797;

  public static final int emojis_activity_sticker_27 = 2131231798;

  public static final int emojis_activity_sticker_28 = 2131231799;

  public static final int emojis_activity_sticker_29 = 2131231800;

  public static final int emojis_activity_sticker_3 = 2131231801;

  public static final int emojis_activity_sticker_30 = 2131231802;

  public static final int emojis_activity_sticker_31 = 2131231803;

  public static final int emojis_activity_sticker_32 = 2131231804;

  public static final int emojis_activity_sticker_33 = 2131231805;

  public static final int emojis_activity_sticker_34 = 2131231806;

  public static final int emojis_activity_sticker_35 = 2131231807;

  public static final int emojis_activity_sticker_36 = 2131231808;

  public static final int emojis_activity_sticker_37 = 2131231809;

  public static final int emojis_activity_sticker_38 = 2131231810;

  public static final int emojis_activity_sticker_39 = 2131231811;

  public static final int emojis_activity_sticker_4 = 2131231812;

  public static final int emojis_activity_sticker_40 = 2131231813;

  public static final int emojis_activity_sticker_41 = 2131231814;

  public static final int emojis_activity_sticker_42 = 2131231815;

  public static final int emojis_activity_sticker_43 = 2131231816;

  public static final int emojis_activity_sticker_44 = 2131231817;

  public static final int emojis_activity_sticker_45 = 2131231818;

  public static final int emojis_activity_sticker_46 = 2131231819;

  public static final int emojis_activity_sticker_47 = 2131231820;

  public static final int emojis_activity_sticker_48 = 2131231821;

  public static final int emojis_activity_sticker_49 = 2131231822;

  public static final int emojis_activity_sticker_5 = 2131231823;

  public static final int emojis_activity_sticker_6 = 2131231824;

  public static final int emojis_activity_sticker_7 = 2131231825;

  public static final int emojis_activity_sticker_8 = 2131231826;

  public static final int emojis_activity_sticker_9 = 2131231827;

  /**
   * Starts emojis_animals_nature_sticker: 100 fields numbered 1 to 100, on 2131231828 to
   * 2131231927. It begins one step after the last activity field, with no gap.
   */
  public static final int emojis_animals_nature_sticker_1 = 2131231828;

  public static final int emojis_animals_nature_sticker_10 = 2131231829;

  /**
   * _100 is 2131231830, the third value of the group, since it sorts right after _10.
   */
  public static final int emojis_animals_nature_sticker_100 = 2131231830;

  public static final int emojis_animals_nature_sticker_11 = 2131231831;

  public static final int emojis_animals_nature_sticker_12 = 2131231832;

  public static final int emojis_animals_nature_sticker_13 = 2131231833;

  public static final int emojis_animals_nature_sticker_14 = 2131231834;

  public static final int emojis_animals_nature_sticker_15 = 2131231835;

  public static final int emojis_animals_nature_sticker_16 = 2131231836;

  public static final int emojis_animals_nature_sticker_17 = 2131231837;

  public static final int emojis_animals_nature_sticker_18 = 2131231838;

  public static final int emojis_animals_nature_sticker_19 = 2131231839;

  public static final int emojis_animals_nature_sticker_2 = 2131231840;

  public static final int emojis_animals_nature_sticker_20 = 2131231841;

  public static final int emojis_animals_nature_sticker_21 = 2131231842;

  public static final int emojis_animals_nature_sticker_22 = 2131231843;

  public static final int emojis_animals_nature_sticker_23 = 2131231844;

  public static final int emojis_animals_nature_sticker_24 = 2131231845;

  public static final int emojis_animals_nature_sticker_25 = 2131231846;

  public static final int emojis_animals_nature_sticker_26 = 2131231847;

  public static final int emojis_animals_nature_sticker_27 = 2131231848;

  public static final int emojis_animals_nature_sticker_28 = 2131231849;

  public static final int emojis_animals_nature_sticker_29 = 2131231850;

  public static final int emojis_animals_nature_sticker_3 = 2131231851;

  public static final int emojis_animals_nature_sticker_30 = 2131231852;

  public static final int emojis_animals_nature_sticker_31 = 2131231853;

  public static final int emojis_animals_nature_sticker_32 = 2131231854;

  public static final int emojis_animals_nature_sticker_33 = 2131231855;

  public static final int emojis_animals_nature_sticker_34 = 2131231856;

  public static final int emojis_animals_nature_sticker_35 = 2131231857;

  public static final int emojis_animals_nature_sticker_36 = 2131231858;

  public static final int emojis_animals_nature_sticker_37 = 2131231859;

  public static final int emojis_animals_nature_sticker_38 = 2131231860;

  public static final int emojis_animals_nature_sticker_39 = 2131231861;

  public static final int emojis_animals_nature_sticker_4 = 2131231862;

  public static final int emojis_animals_nature_sticker_40 = 2131231863;

  public static final int emojis_animals_nature_sticker_41 = 2131231864;

  public static final int emojis_animals_nature_sticker_42 = 2131231865;

  public static final int emojis_animals_nature_sticker_43 = 2131231866;

  public static final int emojis_animals_nature_sticker_44 = 2131231867;

  public static final int emojis_animals_nature_sticker_45 = 2131231868;

  public static final int emojis_animals_nature_sticker_46 = 2131231869;

  public static final int emojis_animals_nature_sticker_47 = 2131231870;

  public static final int emojis_animals_nature_sticker_48 = 2131231871;

  public static final int emojis_animals_nature_sticker_49 = 2131231872;

  public static final int emojis_animals_nature_sticker_5 = 2131231873;

  public static final int emojis_animals_nature_sticker_50 = 2131231874;

  public static final int emojis_animals_nature_sticker_51 = 2131231875;

  public static final int emojis_animals_nature_sticker_52 = 2131231876;

  public static final int emojis_animals_nature_sticker_53 = 2131231877;

  public static final int emojis_animals_nature_sticker_54 = 2131231878;

  public static final int emojis_animals_nature_sticker_55 = 2131231879;

  public static final int emojis_animals_nature_sticker_56 = 2131231880;

  public static final int emojis_animals_nature_sticker_57 = 2131231881;

  public static final int emojis_animals_nature_sticker_58 = 2131231882;

  public static final int emojis_animals_nature_sticker_59 = 2131231883;

  public static final int emojis_animals_nature_sticker_6 = 2131231884;

  public static final int emojis_animals_nature_sticker_60 = 2131231885;

  public static final int emojis_animals_nature_sticker_61 = 2131231886;

  public static final int emojis_animals_nature_sticker_62 = 2131231887;

  public static final int emojis_animals_nature_sticker_63 = 2131231888;

  public static final int emojis_animals_nature_sticker_64 = 2131231889;

  public static final int emojis_animals_nature_sticker_65 = 2131231890;

  public static final int emojis_animals_nature_sticker_66 = 2131231891;

  public static final int emojis_animals_nature_sticker_67 = 2131231892;

  public static final int emojis_animals_nature_sticker_68 = 2131231893;

  public static final int emojis_animals_nature_sticker_69 = 2131231894;

  public static final int emojis_animals_nature_sticker_7 = 2131231895;

  public static final int emojis_animals_nature_sticker_70 = 2131231896;

  public static final int emojis_animals_nature_sticker_71 = 2131231897;

  public static final int emojis_animals_nature_sticker_72 = 2131231898;

  public static final int emojis_animals_nature_sticker_73 = 2131231899;

  public static final int emojis_animals_nature_sticker_74 = 2131231900;

  public static final int emojis_animals_nature_sticker_75 = 2131231901;

  public static final int emojis_animals_nature_sticker_76 = 2131231902;

  public static final int emojis_animals_nature_sticker_77 = 2131231903;

  public static final int emojis_animals_nature_sticker_78 = 2131231904;

  public static final int emojis_animals_nature_sticker_79 = 2131231905;

  public static final int emojis_animals_nature_sticker_8 = 2131231906;

  public static final int emojis_animals_nature_sticker_80 = 2131231907;

  public static final int emojis_animals_nature_sticker_81 = 2131231908;

  public static final int emojis_animals_nature_sticker_82 = 2131231909;

  public static final int emojis_animals_nature_sticker_83 = 2131231910;

  public static final int emojis_animals_nature_sticker_84 = 2131231911;

  public static final int emojis_animals_nature_sticker_85 = 2131231912;

  public static final int emojis_animals_nature_sticker_86 = 2131231913;

  public static final int emojis_animals_nature_sticker_87 = 2131231914;

  public static final int emojis_animals_nature_sticker_88 = 2131231915;

  public static final int emojis_animals_nature_sticker_89 = 2131231916;

  /**
   * _9 is 2131231917, ten steps before the group's last value. _90 to _99 sort after it and fill
   * 2131231918 to 2131231927.
   */
  public static final int emojis_animals_nature_sticker_9 = 2131231917;

  public static final int emojis_animals_nature_sticker_90 = 2131231918;

  public static final int emojis_animals_nature_sticker_91 = 2131231919;

  public static final int emojis_animals_nature_sticker_92 = 2131231920;

  public static final int emojis_animals_nature_sticker_93 = 2131231921;

  public static final int emojis_animals_nature_sticker_94 = 2131231922;

  public static final int emojis_animals_nature_sticker_95 = 2131231923;

  public static final int emojis_animals_nature_sticker_96 = 2131231924;

  public static final int emojis_animals_nature_sticker_97 = 2131231925;

  public static final int emojis_animals_nature_sticker_98 = 2131231926;

  public static final int emojis_animals_nature_sticker_99 = 2131231927;

  /**
   * Starts emojis_face_sticker: 139 fields numbered 1 to 139, on 2131231928 to 2131232066. Its
   * _100 to _139 names fall between _10 and _11, so _11 is 2131231940, twelve plus the forty
   * three-digit entries minus one after _1... precisely 2131231940 - 2131231928 = 12 steps, with
   * _10 and _100 to _109 in between.
   */
  public static final int emojis_face_sticker_1 = 2131231928;

  public static final int emojis_face_sticker_10 = 2131231929;

  public static final int emojis_face_sticker_100 = 2131231930;

  public static final int emojis_face_sticker_101 = 2131231931;

  public static final int emojis_face_sticker_102 = 2131231932;

  public static final int emojis_face_sticker_103 = 2131231933;

  public static final int emojis_face_sticker_104 = 2131231934;

  public static final int emojis_face_sticker_105 = 2131231935;

  public static final int emojis_face_sticker_106 = 2131231936;

  public static final int emojis_face_sticker_107 = 2131231937;

  public static final int emojis_face_sticker_108 = 2131231938;

  public static final int emojis_face_sticker_109 = 2131231939;

  public static final int emojis_face_sticker_11 = 2131231940;

  public static final int emojis_face_sticker_110 = 2131231941;

  public static final int emojis_face_sticker_111 = 2131231942;

  public static final int emojis_face_sticker_112 = 2131231943;

  public static final int emojis_face_sticker_113 = 2131231944;

  public static final int emojis_face_sticker_114 = 2131231945;

  public static final int emojis_face_sticker_115 = 2131231946;

  public static final int emojis_face_sticker_116 = 2131231947;

  public static final int emojis_face_sticker_117 = 2131231948;

  public static final int emojis_face_sticker_118 = 2131231949;

  public static final int emojis_face_sticker_119 = 2131231950;

  public static final int emojis_face_sticker_12 = 2131231951;

  public static final int emojis_face_sticker_120 = 2131231952;

  public static final int emojis_face_sticker_121 = 2131231953;

  public static final int emojis_face_sticker_122 = 2131231954;

  public static final int emojis_face_sticker_123 = 2131231955;

  public static final int emojis_face_sticker_124 = 2131231956;

  public static final int emojis_face_sticker_125 = 2131231957;

  public static final int emojis_face_sticker_126 = 2131231958;

  public static final int emojis_face_sticker_127 = 2131231959;

  public static final int emojis_face_sticker_128 = 2131231960;

  public static final int emojis_face_sticker_129 = 2131231961;

  public static final int emojis_face_sticker_13 = 2131231962;

  public static final int emojis_face_sticker_130 = 2131231963;

  public static final int emojis_face_sticker_131 = 2131231964;

  public static final int emojis_face_sticker_132 = 2131231965;

  public static final int emojis_face_sticker_133 = 2131231966;

  public static final int emojis_face_sticker_134 = 2131231967;

  public static final int emojis_face_sticker_135 = 2131231968;

  public static final int emojis_face_sticker_136 = 2131231969;

  public static final int emojis_face_sticker_137 = 2131231970;

  public static final int emojis_face_sticker_138 = 2131231971;

  public static final int emojis_face_sticker_139 = 2131231972;

  public static final int emojis_face_sticker_14 = 2131231973;

  public static final int emojis_face_sticker_15 = 2131231974;

  public static final int emojis_face_sticker_16 = 2131231975;

  public static final int emojis_face_sticker_17 = 2131231976;

  public static final int emojis_face_sticker_18 = 2131231977;

  public static final int emojis_face_sticker_19 = 2131231978;

  /**
   * _2 is 2131231979, 51 steps after _1. Those steps cover the 1 field, _10 to _19, and _100 to
   * _139: 1 + 10 + 40 = 51.
   */
  public static final int emojis_face_sticker_2 = 2131231979;

  public static final int emojis_face_sticker_20 = 2131231980;

  public static final int emojis_face_sticker_21 = 2131231981;

  public static final int emojis_face_sticker_22 = 2131231982;

  public static final int emojis_face_sticker_23 = 2131231983;

  public static final int emojis_face_sticker_24 = 2131231984;

  public static final int emojis_face_sticker_25 = 2131231985;

  public static final int emojis_face_sticker_26 = 2131231986;

  public static final int emojis_face_sticker_27 = 2131231987;

  public static final int emojis_face_sticker_28 = 2131231988;

  public static final int emojis_face_sticker_29 = 2131231989;

  public static final int emojis_face_sticker_3 = 2131231990;

  public static final int emojis_face_sticker_30 = 2131231991;

  public static final int emojis_face_sticker_31 = 2131231992;

  public static final int emojis_face_sticker_32 = 2131231993;

  public static final int emojis_face_sticker_33 = 2131231994;

  public static final int emojis_face_sticker_34 = 2131231995;

  public static final int emojis_face_sticker_35 = 2131231996;

  public static final int emojis_face_sticker_36 = 2131231997;

  public static final int emojis_face_sticker_37 = 2131231998;

  public static final int emojis_face_sticker_38 = 2131231999;

  public static final int emojis_face_sticker_39 = 2131232000;

  public static final int emojis_face_sticker_4 = 2131232001;

  public static final int emojis_face_sticker_40 = 2131232002;

  public static final int emojis_face_sticker_41 = 2131232003;

  public static final int emojis_face_sticker_42 = 2131232004;

  public static final int emojis_face_sticker_43 = 2131232005;

  public static final int emojis_face_sticker_44 = 2131232006;

  public static final int emojis_face_sticker_45 = 2131232007;

  public static final int emojis_face_sticker_46 = 2131232008;

  public static final int emojis_face_sticker_47 = 2131232009;

  public static final int emojis_face_sticker_48 = 2131232010;

  public static final int emojis_face_sticker_49 = 2131232011;

  public static final int emojis_face_sticker_5 = 2131232012;

  public static final int emojis_face_sticker_50 = 2131232013;

  public static final int emojis_face_sticker_51 = 2131232014;

  public static final int emojis_face_sticker_52 = 2131232015;

  public static final int emojis_face_sticker_53 = 2131232016;

  public static final int emojis_face_sticker_54 = 2131232017;

  public static final int emojis_face_sticker_55 = 2131232018;

  public static final int emojis_face_sticker_56 = 2131232019;

  public static final int emojis_face_sticker_57 = 2131232020;

  public static final int emojis_face_sticker_58 = 2131232021;

  public static final int emojis_face_sticker_59 = 2131232022;

  public static final int emojis_face_sticker_6 = 2131232023;

  public static final int emojis_face_sticker_60 = 2131232024;

  public static final int emojis_face_sticker_61 = 2131232025;

  public static final int emojis_face_sticker_62 = 2131232026;

  public static final int emojis_face_sticker_63 = 2131232027;

  public static final int emojis_face_sticker_64 = 2131232028;

  public static final int emojis_face_sticker_65 = 2131232029;

  public static final int emojis_face_sticker_66 = 2131232030;

  public static final int emojis_face_sticker_67 = 2131232031;

  public static final int emojis_face_sticker_68 = 2131232032;

  public static final int emojis_face_sticker_69 = 2131232033;

  public static final int emojis_face_sticker_7 = 2131232034;

  public static final int emojis_face_sticker_70 = 2131232035;

  public static final int emojis_face_sticker_71 = 2131232036;

  public static final int emojis_face_sticker_72 = 2131232037;

  public static final int emojis_face_sticker_73 = 2131232038;

  public static final int emojis_face_sticker_74 = 2131232039;

  public static final int emojis_face_sticker_75 = 2131232040;

  public static final int emojis_face_sticker_76 = 2131232041;

  public static final int emojis_face_sticker_77 = 2131232042;

  public static final int emojis_face_sticker_78 = 2131232043;

  public static final int emojis_face_sticker_79 = 2131232044;

  public static final int emojis_face_sticker_8 = 2131232045;

  public static final int emojis_face_sticker_80 = 2131232046;

  public static final int emojis_face_sticker_81 = 2131232047;

  public static final int emojis_face_sticker_82 = 2131232048;

  public static final int emojis_face_sticker_83 = 2131232049;

  public static final int emojis_face_sticker_84 = 2131232050;

  public static final int emojis_face_sticker_85 = 2131232051;

  public static final int emojis_face_sticker_86 = 2131232052;

  public static final int emojis_face_sticker_87 = 2131232053;

  public static final int emojis_face_sticker_88 = 2131232054;

  public static final int emojis_face_sticker_89 = 2131232055;

  public static final int emojis_face_sticker_9 = 2131232056;

  public static final int emojis_face_sticker_90 = 2131232057;

  public static final int emojis_face_sticker_91 = 2131232058;

  public static final int emojis_face_sticker_92 = 2131232059;

  public static final int emojis_face_sticker_93 = 2131232060;

  public static final int emojis_face_sticker_94 = 2131232061;

  public static final int emojis_face_sticker_95 = 2131232062;

  public static final int emojis_face_sticker_96 = 2131232063;

  public static final int emojis_face_sticker_97 = 2131232064;

  public static final int emojis_face_sticker_98 = 2131232065;

  public static final int emojis_face_sticker_99 = 2131232066;

  /**
   * Starts emojis_flags_sticker: 79 fields numbered 1 to 79, on 2131232067 to 2131232145. The
   * group follows face directly, with no gap.
   */
  public static final int emojis_flags_sticker_1 = 2131232067;

  public static final int emojis_flags_sticker_10 = 2131232068;

  public static final int emojis_flags_sticker_11 = 2131232069;

  public static final int emojis_flags_sticker_12 = 2131232070;

  public static final int emojis_flags_sticker_13 = 2131232071;

  public static final int emojis_flags_sticker_14 = 2131232072;

  public static final int emojis_flags_sticker_15 = 2131232073;

  public static final int emojis_flags_sticker_16 = 2131232074;

  public static final int emojis_flags_sticker_17 = 2131232075;

  public static final int emojis_flags_sticker_18 = 2131232076;

  public static final int emojis_flags_sticker_19 = 2131232077;

  public static final int emojis_flags_sticker_2 = 2131232078;

  public static final int emojis_flags_sticker_20 = 2131232079;

  public static final int emojis_flags_sticker_21 = 2131232080;

  public static final int emojis_flags_sticker_22 = 2131232081;

  public static final int emojis_flags_sticker_23 = 2131232082;

  public static final int emojis_flags_sticker_24 = 2131232083;

  public static final int emojis_flags_sticker_25 = 2131232084;

  public static final int emojis_flags_sticker_26 = 2131232085;

  public static final int emojis_flags_sticker_27 = 2131232086;

  public static final int emojis_flags_sticker_28 = 2131232087;

  public static final int emojis_flags_sticker_29 = 2131232088;

  public static final int emojis_flags_sticker_3 = 2131232089;

  public static final int emojis_flags_sticker_30 = 2131232090;

  public static final int emojis_flags_sticker_31 = 2131232091;

  public static final int emojis_flags_sticker_32 = 2131232092;

  public static final int emojis_flags_sticker_33 = 2131232093;

  public static final int emojis_flags_sticker_34 = 2131232094;

  public static final int emojis_flags_sticker_35 = 2131232095;

  public static final int emojis_flags_sticker_36 = 2131232096;

  public static final int emojis_flags_sticker_37 = 2131232097;

  public static final int emojis_flags_sticker_38 = 2131232098;

  public static final int emojis_flags_sticker_39 = 2131232099;

  public static final int emojis_flags_sticker_4 = 2131232100;

  public static final int emojis_flags_sticker_40 = 2131232101;

  public static final int emojis_flags_sticker_41 = 2131232102;

  public static final int emojis_flags_sticker_42 = 2131232103;

  public static final int emojis_flags_sticker_43 = 2131232104;

  public static final int emojis_flags_sticker_44 = 2131232105;

  public static final int emojis_flags_sticker_45 = 2131232106;

  public static final int emojis_flags_sticker_46 = 2131232107;

  public static final int emojis_flags_sticker_47 = 2131232108;

  public static final int emojis_flags_sticker_48 = 2131232109;

  public static final int emojis_flags_sticker_49 = 2131232110;

  public static final int emojis_flags_sticker_5 = 2131232111;

  public static final int emojis_flags_sticker_50 = 2131232112;

  public static final int emojis_flags_sticker_51 = 2131232113;

  public static final int emojis_flags_sticker_52 = 2131232114;

  public static final int emojis_flags_sticker_53 = 2131232115;

  public static final int emojis_flags_sticker_54 = 2131232116;

  public static final int emojis_flags_sticker_55 = 2131232117;

  public static final int emojis_flags_sticker_56 = 2131232118;

  public static final int emojis_flags_sticker_57 = 2131232119;

  public static final int emojis_flags_sticker_58 = 2131232120;

  public static final int emojis_flags_sticker_59 = 2131232121;

  public static final int emojis_flags_sticker_6 = 2131232122;

  public static final int emojis_flags_sticker_60 = 2131232123;

  public static final int emojis_flags_sticker_61 = 2131232124;

  public static final int emojis_flags_sticker_62 = 2131232125;

  public static final int emojis_flags_sticker_63 = 2131232126;

  public static final int emojis_flags_sticker_64 = 2131232127;

  public static final int emojis_flags_sticker_65 = 2131232128;

  public static final int emojis_flags_sticker_66 = 2131232129;

  public static final int emojis_flags_sticker_67 = 2131232130;

  public static final int emojis_flags_sticker_68 = 2131232131;

  public static final int emojis_flags_sticker_69 = 2131232132;

  public static final int emojis_flags_sticker_7 = 2131232133;

  public static final int emojis_flags_sticker_70 = 2131232134;

  public static final int emojis_flags_sticker_71 = 2131232135;

  public static final int emojis_flags_sticker_72 = 2131232136;

  public static final int emojis_flags_sticker_73 = 2131232137;

  public static final int emojis_flags_sticker_74 = 2131232138;

  public static final int emojis_flags_sticker_75 = 2131232139;

  public static final int emojis_flags_sticker_76 = 2131232140;

  public static final int emojis_flags_sticker_77 = 2131232141;

  public static final int emojis_flags_sticker_78 = 2131232142;

  public static final int emojis_flags_sticker_79 = 2131232143;

  public static final int emojis_flags_sticker_8 = 2131232144;

  /**
   * _9 closes flags at 2131232145. food_drink continues at 2131232146.
   */
  public static final int emojis_flags_sticker_9 = 2131232145;

  /**
   * Starts emojis_food_drink_sticker: 36 fields on 2131232146 to 2131232181. The numbers run 1 to
   * 38, but there are no _6 and _7 fields, so a number is not a reliable key even within one
   * group.
   */
  public static final int emojis_food_drink_sticker_1 = 2131232146;

  public static final int emojis_food_drink_sticker_10 = 2131232147;

  public static final int emojis_food_drink_sticker_11 = 2131232148;

  public static final int emojis_food_drink_sticker_12 = 2131232149;

  public static final int emojis_food_drink_sticker_13 = 2131232150;

  public static final int emojis_food_drink_sticker_14 = 2131232151;

  public static final int emojis_food_drink_sticker_15 = 2131232152;

  public static final int emojis_food_drink_sticker_16 = 2131232153;

  public static final int emojis_food_drink_sticker_17 = 2131232154;

  public static final int emojis_food_drink_sticker_18 = 2131232155;

  public static final int emojis_food_drink_sticker_19 = 2131232156;

  public static final int emojis_food_drink_sticker_2 = 2131232157;

  public static final int emojis_food_drink_sticker_20 = 2131232158;

  public static final int emojis_food_drink_sticker_21 = 2131232159;

  public static final int emojis_food_drink_sticker_22 = 2131232160;

  public static final int emojis_food_drink_sticker_23 = 2131232161;

  public static final int emojis_food_drink_sticker_24 = 2131232162;

  public static final int emojis_food_drink_sticker_25 = 2131232163;

  public static final int emojis_food_drink_sticker_26 = 2131232164;

  public static final int emojis_food_drink_sticker_27 = 2131232165;

  public static final int emojis_food_drink_sticker_28 = 2131232166;

  public static final int emojis_food_drink_sticker_29 = 2131232167;

  public static final int emojis_food_drink_sticker_3 = 2131232168;

  public static final int emojis_food_drink_sticker_30 = 2131232169;

  public static final int emojis_food_drink_sticker_31 = 2131232170;

  public static final int emojis_food_drink_sticker_32 = 2131232171;

  public static final int emojis_food_drink_sticker_33 = 2131232172;

  public static final int emojis_food_drink_sticker_34 = 2131232173;

  public static final int emojis_food_drink_sticker_35 = 2131232174;

  public static final int emojis_food_drink_sticker_36 = 2131232175;

  public static final int emojis_food_drink_sticker_37 = 2131232176;

  public static final int emojis_food_drink_sticker_38 = 2131232177;

  public static final int emojis_food_drink_sticker_4 = 2131232178;

  /**
   * _5 is 2131232179 and _8 is the very next value, 2131232180. With no _6 or _7 fields in
   * between, the values stay consecutive.
   */
  public static final int emojis_food_drink_sticker_5 = 2131232179;

  public static final int emojis_food_drink_sticker_8 = 2131232180;

  public static final int emojis_food_drink_sticker_9 = 2131232181;

  /**
   * Starts emojis_objects_sticker: 44 fields numbered 1 to 44, on 2131232182 to 2131232225, one
   * step after food_drink ends.
   */
  public static final int emojis_objects_sticker_1 = 2131232182;

  public static final int emojis_objects_sticker_10 = 2131232183;

  public static final int emojis_objects_sticker_11 = 2131232184;

  public static final int emojis_objects_sticker_12 = 2131232185;

  public static final int emojis_objects_sticker_13 = 2131232186;

  public static final int emojis_objects_sticker_14 = 2131232187;

  public static final int emojis_objects_sticker_15 = 2131232188;

  public static final int emojis_objects_sticker_16 = 2131232189;

  public static final int emojis_objects_sticker_17 = 2131232190;

  public static final int emojis_objects_sticker_18 = 2131232191;

  public static final int emojis_objects_sticker_19 = 2131232192;

  public static final int emojis_objects_sticker_2 = 2131232193;

  public static final int emojis_objects_sticker_20 = 2131232194;

  public static final int emojis_objects_sticker_21 = 2131232195;

  public static final int emojis_objects_sticker_22 = 2131232196;

  public static final int emojis_objects_sticker_23 = 2131232197;

  public static final int emojis_objects_sticker_24 = 2131232198;

  public static final int emojis_objects_sticker_25 = 2131232199;

  public static final int emojis_objects_sticker_26 = 2131232200;

  public static final int emojis_objects_sticker_27 = 2131232201;

  public static final int emojis_objects_sticker_28 = 2131232202;

  public static final int emojis_objects_sticker_29 = 2131232203;

  public static final int emojis_objects_sticker_3 = 2131232204;

  public static final int emojis_objects_sticker_30 = 2131232205;

  public static final int emojis_objects_sticker_31 = 2131232206;

  public static final int emojis_objects_sticker_32 = 2131232207;

  public static final int emojis_objects_sticker_33 = 2131232208;

  public static final int emojis_objects_sticker_34 = 2131232209;

  public static final int emojis_objects_sticker_35 = 2131232210;

  public static final int emojis_objects_sticker_36 = 2131232211;

  public static final int emojis_objects_sticker_37 = 2131232212;

  public static final int emojis_objects_sticker_38 = 2131232213;

  public static final int emojis_objects_sticker_39 = 2131232214;

  public static final int emojis_objects_sticker_4 = 2131232215;

  public static final int emojis_objects_sticker_40 = 2131232216;

  public static final int emojis_objects_sticker_41 = 2131232217;

  public static final int emojis_objects_sticker_42 = 2131232218;

  public static final int emojis_objects_sticker_43 = 2131232219;

  public static final int emojis_objects_sticker_44 = 2131232220;

  public static final int emojis_objects_sticker_5 = 2131232221;

  public static final int emojis_objects_sticker_6 = 2131232222;

  public static final int emojis_objects_sticker_7 = 2131232223;

  public static final int emojis_objects_sticker_8 = 2131232224;

  public static final int emojis_objects_sticker_9 = 2131232225;

  /**
   * Starts emojis_symbols_sticker: 85 fields numbered 1 to 85, on 2131232226 to 2131232310,
   * ordered by name string like the groups before it.
   */
  public static final int emojis_symbols_sticker_1 = 2131232226;

  public static final int emojis_symbols_sticker_10 = 2131232227;

  public static final int emojis_symbols_sticker_11 = 2131232228;

  public static final int emojis_symbols_sticker_12 = 2131232229;

  public static final int emojis_symbols_sticker_13 = 2131232230;

  public static final int emojis_symbols_sticker_14 = 2131232231;

  public static final int emojis_symbols_sticker_15 = 2131232232;

  public static final int emojis_symbols_sticker_16 = 2131232233;

  public static final int emojis_symbols_sticker_17 = 2131232234;

  public static final int emojis_symbols_sticker_18 = 2131232235;

  public static final int emojis_symbols_sticker_19 = 2131232236;

  public static final int emojis_symbols_sticker_2 = 2131232237;

  public static final int emojis_symbols_sticker_20 = 2131232238;

  public static final int emojis_symbols_sticker_21 = 2131232239;

  public static final int emojis_symbols_sticker_22 = 2131232240;

  public static final int emojis_symbols_sticker_23 = 2131232241;

  public static final int emojis_symbols_sticker_24 = 2131232242;

  public static final int emojis_symbols_sticker_25 = 2131232243;

  public static final int emojis_symbols_sticker_26 = 2131232244;

  public static final int emojis_symbols_sticker_27 = 2131232245;

  public static final int emojis_symbols_sticker_28 = 2131232246;

  public static final int emojis_symbols_sticker_29 = 2131232247;

  public static final int emojis_symbols_sticker_3 = 2131232248;

  public static final int emojis_symbols_sticker_30 = 2131232249;

  public static final int emojis_symbols_sticker_31 = 2131232250;

  public static final int emojis_symbols_sticker_32 = 2131232251;

  public static final int emojis_symbols_sticker_33 = 2131232252;

  public static final int emojis_symbols_sticker_34 = 2131232253;

  public static final int emojis_symbols_sticker_35 = 2131232254;

  public static final int emojis_symbols_sticker_36 = 2131232255;

  public static final int emojis_symbols_sticker_37 = 2131232256;

  public static final int emojis_symbols_sticker_38 = 2131232257;

  public static final int emojis_symbols_sticker_39 = 2131232258;

  public static final int emojis_symbols_sticker_4 = 2131232259;

  public static final int emojis_symbols_sticker_40 = 2131232260;

  public static final int emojis_symbols_sticker_41 = 2131232261;

  public static final int emojis_symbols_sticker_42 = 2131232262;

  public static final int emojis_symbols_sticker_43 = 2131232263;

  public static final int emojis_symbols_sticker_44 = 2131232264;

  public static final int emojis_symbols_sticker_45 = 2131232265;

  public static final int emojis_symbols_sticker_46 = 2131232266;

  public static final int emojis_symbols_sticker_47 = 2131232267;

  public static final int emojis_symbols_sticker_48 = 2131232268;

  public static final int emojis_symbols_sticker_49 = 2131232269;

  public static final int emojis_symbols_sticker_5 = 2131232270;

  public static final int emojis_symbols_sticker_50 = 2131232271;

  public static final int emojis_symbols_sticker_51 = 2131232272;

  public static final int emojis_symbols_sticker_52 = 2131232273;

  public static final int emojis_symbols_sticker_53 = 2131232274;

  public static final int emojis_symbols_sticker_54 = 2131232275;

  public static final int emojis_symbols_sticker_55 = 2131232276;

  public static final int emojis_symbols_sticker_56 = 2131232277;

  public static final int emojis_symbols_sticker_57 = 2131232278;

  public static final int emojis_symbols_sticker_58 = 2131232279;

  public static final int emojis_symbols_sticker_59 = 2131232280;

  public static final int emojis_symbols_sticker_6 = 2131232281;

  public static final int emojis_symbols_sticker_60 = 2131232282;

  public static final int emojis_symbols_sticker_61 = 2131232283;

  public static final int emojis_symbols_sticker_62 = 2131232284;

  public static final int emojis_symbols_sticker_63 = 2131232285;

  public static final int emojis_symbols_sticker_64 = 2131232286;

  public static final int emojis_symbols_sticker_65 = 2131232287;

  public static final int emojis_symbols_sticker_66 = 2131232288;

  public static final int emojis_symbols_sticker_67 = 2131232289;

  public static final int emojis_symbols_sticker_68 = 2131232290;

  public static final int emojis_symbols_sticker_69 = 2131232291;

  public static final int emojis_symbols_sticker_7 = 2131232292;

  public static final int emojis_symbols_sticker_70 = 2131232293;

  public static final int emojis_symbols_sticker_71 = 2131232294;

  public static final int emojis_symbols_sticker_72 = 2131232295;

  public static final int emojis_symbols_sticker_73 = 2131232296;

  public static final int emojis_symbols_sticker_74 = 2131232297;

  public static final int emojis_symbols_sticker_75 = 2131232298;

  public static final int emojis_symbols_sticker_76 = 2131232299;

  public static final int emojis_symbols_sticker_77 = 2131232300;

  public static final int emojis_symbols_sticker_78 = 2131232301;

  public static final int emojis_symbols_sticker_79 = 2131232302;

  public static final int emojis_symbols_sticker_8 = 2131232303;

  public static final int emojis_symbols_sticker_80 = 2131232304;

  public static final int emojis_symbols_sticker_81 = 2131232305;

  public static final int emojis_symbols_sticker_82 = 2131232306;

  public static final int emojis_symbols_sticker_83 = 2131232307;

  public static final int emojis_symbols_sticker_84 = 2131232308;

  public static final int emojis_symbols_sticker_85 = 2131232309;

  /**
   * _9 closes symbols at 2131232310. travel_places begins at 2131232311.
   */
  public static final int emojis_symbols_sticker_9 = 2131232310;

  /**
   * Starts emojis_travel_places_sticker: 58 fields on 2131232311 to 2131232368. The numbers run 1
   * to 60 with no _31 or _32, so two numbers inside the range have no field.
   */
  public static final int emojis_travel_places_sticker_1 = 2131232311;

  public static final int emojis_travel_places_sticker_10 = 2131232312;

  public static final int emojis_travel_places_sticker_11 = 2131232313;

  public static final int emojis_travel_places_sticker_12 = 2131232314;

  public static final int emojis_travel_places_sticker_13 = 2131232315;

  public static final int emojis_travel_places_sticker_14 = 2131232316;

  public static final int emojis_travel_places_sticker_15 = 2131232317;

  public static final int emojis_travel_places_sticker_16 = 2131232318;

  public static final int emojis_travel_places_sticker_17 = 2131232319;

  public static final int emojis_travel_places_sticker_18 = 2131232320;

  public static final int emojis_travel_places_sticker_19 = 2131232321;

  public static final int emojis_travel_places_sticker_2 = 2131232322;

  public static final int emojis_travel_places_sticker_20 = 2131232323;

  public static final int emojis_travel_places_sticker_21 = 2131232324;

  public static final int emojis_travel_places_sticker_22 = 2131232325;

  public static final int emojis_travel_places_sticker_23 = 2131232326;

  public static final int emojis_travel_places_sticker_24 = 2131232327;

  public static final int emojis_travel_places_sticker_25 = 2131232328;

  public static final int emojis_travel_places_sticker_26 = 2131232329;

  public static final int emojis_travel_places_sticker_27 = 2131232330;

  public static final int emojis_travel_places_sticker_28 = 2131232331;

  public static final int emojis_travel_places_sticker_29 = 2131232332;

  public static final int emojis_travel_places_sticker_3 = 2131232333;

  /**
   * _30 is 2131232334 and _33 is 2131232335, adjacent values, because no _31 or _32 field sits
   * between them.
   */
  public static final int emojis_travel_places_sticker_30 = 2131232334;

  public static final int emojis_travel_places_sticker_33 = 2131232335;

  public static final int emojis_travel_places_sticker_34 = 2131232336;

  public static final int emojis_travel_places_sticker_35 = 2131232337;

  public static final int emojis_travel_places_sticker_36 = 2131232338;

  public static final int emojis_travel_places_sticker_37 = 2131232339;

  public static final int emojis_travel_places_sticker_38 = 2131232340;

  public static final int emojis_travel_places_sticker_39 = 2131232341;

  public static final int emojis_travel_places_sticker_4 = 2131232342;

  public static final int emojis_travel_places_sticker_40 = 2131232343;

  public static final int emojis_travel_places_sticker_41 = 2131232344;

  public static final int emojis_travel_places_sticker_42 = 2131232345;

  public static final int emojis_travel_places_sticker_43 = 2131232346;

  public static final int emojis_travel_places_sticker_44 = 2131232347;

  public static final int emojis_travel_places_sticker_45 = 2131232348;

  public static final int emojis_travel_places_sticker_46 = 2131232349;

  public static final int emojis_travel_places_sticker_47 = 2131232350;

  public static final int emojis_travel_places_sticker_48 = 2131232351;

  public static final int emojis_travel_places_sticker_49 = 2131232352;

  public static final int emojis_travel_places_sticker_5 = 2131232353;

  public static final int emojis_travel_places_sticker_50 = 2131232354;

  public static final int emojis_travel_places_sticker_51 = 2131232355;

  public static final int emojis_travel_places_sticker_52 = 2131232356;

  public static final int emojis_travel_places_sticker_53 = 2131232357;

  public static final int emojis_travel_places_sticker_54 = 2131232358;

  public static final int emojis_travel_places_sticker_55 = 2131232359;

  public static final int emojis_travel_places_sticker_56 = 2131232360;

  public static final int emojis_travel_places_sticker_57 = 2131232361;

  public static final int emojis_travel_places_sticker_58 = 2131232362;

  public static final int emojis_travel_places_sticker_59 = 2131232363;

  public static final int emojis_travel_places_sticker_6 = 2131232364;

  public static final int emojis_travel_places_sticker_60 = 2131232365;

  public static final int emojis_travel_places_sticker_7 = 2131232366;

  public static final int emojis_travel_places_sticker_8 = 2131232367;

  /**
   * _9 ends the emojis_ run at 2131232368. The sum 49 + 100 + 139 + 79 + 36 + 44 + 85 + 58 = 590
   * matches 2131232368 - 2131231779 + 1. That confirms the eight groups share one gap-free stretch
   * of values.
   */
  public static final int emojis_travel_places_sticker_9 = 2131232368;

  /**
   * Starts grime_art_sticker: 30 fields numbered 1 to 30, on 2131232513 to 2131232542, after a gap
   * of 144 values from the emojis_ run. Within the group, _1 and _10 to _19 come first, then _2,
   * _20 to _29, _3 and _30.
   */
  public static final int grime_art_sticker_1 = 2131232513;

  public static final int grime_art_sticker_10 = 2131232514;

  public static final int grime_art_sticker_11 = 2131232515;

  public static final int grime_art_sticker_12 = 2131232516;

  public static final int grime_art_sticker_13 = 2131232517;

  public static final int grime_art_sticker_14 = 2131232518;

  public static final int grime_art_sticker_15 = 2131232519;

  public static final int grime_art_sticker_16 = 2131232520;

  public static final int grime_art_sticker_17 = 2131232521;

  public static final int grime_art_sticker_18 = 2131232522;

  public static final int grime_art_sticker_19 = 2131232523;

  /**
   * _2 is 2131232524, eleven steps after _1, the same offset seen in the other groups.
   */
  public static final int grime_art_sticker_2 = 2131232524;

  public static final int grime_art_sticker_20 = 2131232525;

  public static final int grime_art_sticker_21 = 2131232526;

  public static final int grime_art_sticker_22 = 2131232527;

  public static final int grime_art_sticker_23 = 2131232528;

  public static final int grime_art_sticker_24 = 2131232529;

  public static final int grime_art_sticker_25 = 2131232530;

  public static final int grime_art_sticker_26 = 2131232531;

  public static final int grime_art_sticker_27 = 2131232532;

  public static final int grime_art_sticker_28 = 2131232533;

  public static final int grime_art_sticker_29 = 2131232534;

  public static final int grime_art_sticker_3 = 2131232535;

  public static final int grime_art_sticker_30 = 2131232536;

  public static final int grime_art_sticker_4 = 2131232537;

  public static final int grime_art_sticker_5 = 2131232538;

  public static final int grime_art_sticker_6 = 2131232539;

  public static final int grime_art_sticker_7 = 2131232540;

  public static final int grime_art_sticker_8 = 2131232541;

  public static final int grime_art_sticker_9 = 2131232542;

  /**
   * Starts love_air1: 30 fields numbered 1 to 30, on 2131232877 to 2131232906. Only the part after
   * the last underscore varies, so the digit in "air1" does not affect the order. The m3_ fields
   * resume at 2131232909.
   */
  public static final int love_air1_1 = 2131232877;

  public static final int love_air1_10 = 2131232878;

  public static final int love_air1_11 = 2131232879;

  public static final int love_air1_12 = 2131232880;

  public static final int love_air1_13 = 2131232881;

  public static final int love_air1_14 = 2131232882;

  public static final int love_air1_15 = 2131232883;

  public static final int love_air1_16 = 2131232884;

  public static final int love_air1_17 = 2131232885;

  public static final int love_air1_18 = 2131232886;

  public static final int love_air1_19 = 2131232887;

  public static final int love_air1_2 = 2131232888;

  public static final int love_air1_20 = 2131232889;

  public static final int love_air1_21 = 2131232890;

  public static final int love_air1_22 = 2131232891;

  public static final int love_air1_23 = 2131232892;

  public static final int love_air1_24 = 2131232893;

  public static final int love_air1_25 = 2131232894;

  public static final int love_air1_26 = 2131232895;

  public static final int love_air1_27 = 2131232896;

  public static final int love_air1_28 = 2131232897;

  public static final int love_air1_29 = 2131232898;

  /**
   * _3 is 2131232899, right after _29 at 2131232898. _30 then takes 2131232900 before _4.
   */
  public static final int love_air1_3 = 2131232899;

  public static final int love_air1_30 = 2131232900;

  public static final int love_air1_4 = 2131232901;

  public static final int love_air1_5 = 2131232902;

  public static final int love_air1_6 = 2131232903;

  public static final int love_air1_7 = 2131232904;

  public static final int love_air1_8 = 2131232905;

  public static final int love_air1_9 = 2131232906;

  /**
   * Starts watercolor1_sticker: 30 fields numbered 1 to 30, on 2131233485 to 2131233514. These are
   * the highest values in the table, above tooltip_frame_light at 2131233395.
   */
  public static final int watercolor1_sticker_1 = 2131233485;

  public static final int watercolor1_sticker_10 = 2131233486;

  public static final int watercolor1_sticker_11 = 2131233487;

  public static final int watercolor1_sticker_12 = 2131233488;

  public static final int watercolor1_sticker_13 = 2131233489;

  public static final int watercolor1_sticker_14 = 2131233490;

  public static final int watercolor1_sticker_15 = 2131233491;

  public static final int watercolor1_sticker_16 = 2131233492;

  public static final int watercolor1_sticker_17 = 2131233493;

  public static final int watercolor1_sticker_18 = 2131233494;

  public static final int watercolor1_sticker_19 = 2131233495;

  /**
   * _2 is 2131233496, eleven steps after _1 at 2131233485, following the same string order as the
   * other 30-entry groups.
   */
  public static final int watercolor1_sticker_2 = 2131233496;

  public static final int watercolor1_sticker_20 = 2131233497;

  public static final int watercolor1_sticker_21 = 2131233498;

  public static final int watercolor1_sticker_22 = 2131233499;

  public static final int watercolor1_sticker_23 = 2131233500;

  public static final int watercolor1_sticker_24 = 2131233501;

  public static final int watercolor1_sticker_25 = 2131233502;

  public static final int watercolor1_sticker_26 = 2131233503;

  public static final int watercolor1_sticker_27 = 2131233504;

  public static final int watercolor1_sticker_28 = 2131233505;

  public static final int watercolor1_sticker_29 = 2131233506;

  public static final int watercolor1_sticker_3 = 2131233507;

  public static final int watercolor1_sticker_30 = 2131233508;

  public static final int watercolor1_sticker_4 = 2131233509;

  public static final int watercolor1_sticker_5 = 2131233510;

  public static final int watercolor1_sticker_6 = 2131233511;

  public static final int watercolor1_sticker_7 = 2131233512;

  public static final int watercolor1_sticker_8 = 2131233513;

  /**
   * _9 holds 2131233514, the largest value in the class. The first field,
   * abc_ab_share_pack_mtrl_alpha, holds the smallest, 2131230782. Anything that sorts or buckets
   * these ids can rely on that range, but not on line order.
   */
  public static final int watercolor1_sticker_9 = 2131233514;
}
