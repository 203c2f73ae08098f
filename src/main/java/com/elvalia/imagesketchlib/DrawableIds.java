/*
 * Maps drawable names to fixed int resource numbers so other code can refer to images by field
 * instead of by raw number. Every member is a public static final int, and the class holds no
 * other state. Most fields get a literal in their declaration, which makes them compile-time
 * constants that javac copies into each class that reads them. The fourteen ic_sketch_ and sketch
 * fields are instead left blank and filled once by the static block when the class is first
 * initialized. Six of them get fixed literals there, and eight copy their numbers from the
 * drawable fields of R in this same package.
 */
package com.elvalia.imagesketchlib;

/**
 * Declared final, so no subclass can add or hide ids. No constructor is declared, so Java supplies
 * a default one, but an instance would carry nothing because every field is static.
 */
public final class DrawableIds {
    /**
     * Literal-initialized fields like this one are constant variables. A caller compiled against
     * them keeps its own copy of the number, so changing a literal here takes effect in other
     * classes only after they are recompiled. They can also serve as case labels in a switch,
     * which the blank finals further down cannot.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230782;
    public static final int abc_action_bar_item_background_material = 2131230783;
    public static final int abc_btn_borderless_material = 2131230784;
    public static final int abc_btn_check_material = 2131230785;
    public static final int abc_btn_check_material_anim = 2131230786;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230787;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230788;
    public static final int abc_btn_colored_material = 2131230789;
    public static final int abc_btn_default_mtrl_shape = 2131230790;
    public static final int abc_btn_radio_material = 2131230791;
    public static final int abc_btn_radio_material_anim = 2131230792;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230793;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230794;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230795;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230796;
    public static final int abc_cab_background_internal_bg = 2131230797;
    public static final int abc_cab_background_top_material = 2131230798;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230799;
    public static final int abc_control_background_material = 2131230800;
    public static final int abc_dialog_material_background = 2131230801;
    public static final int abc_edit_text_material = 2131230802;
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
    public static final int abc_list_selector_background_transition_holo_dark = 2131230824;
    public static final int abc_list_selector_background_transition_holo_light = 2131230825;
    public static final int abc_list_selector_disabled_holo_dark = 2131230826;
    public static final int abc_list_selector_disabled_holo_light = 2131230827;
    public static final int abc_list_selector_holo_dark = 2131230828;
    public static final int abc_list_selector_holo_light = 2131230829;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230830;
    public static final int abc_popup_background_mtrl_mult = 2131230831;
    public static final int abc_ratingbar_indicator_material = 2131230832;
    public static final int abc_ratingbar_material = 2131230833;
    public static final int abc_ratingbar_small_material = 2131230834;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230835;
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
    public static final int abc_text_select_handle_left_mtrl = 2131230852;
    public static final int abc_text_select_handle_middle_mtrl = 2131230853;
    public static final int abc_text_select_handle_right_mtrl = 2131230854;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230855;
    public static final int abc_textfield_default_mtrl_alpha = 2131230856;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230857;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230858;
    public static final int abc_textfield_search_material = 2131230859;
    public static final int abc_vector_test = 2131230860;
    /**
     * Among the literal-initialized fields, the numbers climb with the names' alphabetical order
     * but not always by one. For example, abc_vector_test is 2131230860 and this entry is
     * 2131230942, so a number cannot be worked out from its neighbours.
     */
    public static final int android_core_ic_premium_item = 2131230942;
    public static final int android_core_item_try_icon = 2131230943;
    public static final int avd_hide_password = 2131231057;
    public static final int avd_show_password = 2131231058;
    public static final int bg_apply_lib = 2131231071;
    public static final int btn_checkbox_checked_mtrl = 2131231139;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231140;
    public static final int btn_checkbox_unchecked_mtrl = 2131231141;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231142;
    public static final int btn_radio_off_mtrl = 2131231143;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231144;
    public static final int btn_radio_on_mtrl = 2131231145;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231146;
    /**
     * These three form their own consecutive run, 2131231587 to 2131231589, separate from the abc_
     * run that ends at 2131230860.
     */
    public static final int common_libs_ic_back = 2131231587;
    public static final int common_libs_ic_redo = 2131231588;
    public static final int common_libs_ic_undo = 2131231589;
    public static final int default_sketch_item_bg = 2131231733;
    public static final int design_fab_background = 2131231734;
    public static final int design_ic_visibility = 2131231735;
    public static final int design_ic_visibility_off = 2131231736;
    public static final int design_password_eye = 2131231737;
    public static final int design_snackbar_background = 2131231738;
    /**
     * The ic_ entries have holes: ic_check is 2131232655 and ic_check_lib is 2131232657, with
     * 2131232656 absent. Numbers missing from this list can therefore still fall inside its range.
     */
    public static final int ic_arrow_back_24px = 2131232620;
    public static final int ic_arrow_back_black_24 = 2131232621;
    public static final int ic_brush = 2131232647;
    public static final int ic_call_answer = 2131232648;
    public static final int ic_call_answer_low = 2131232649;
    public static final int ic_call_answer_video = 2131232650;
    public static final int ic_call_answer_video_low = 2131232651;
    public static final int ic_call_decline = 2131232652;
    public static final int ic_call_decline_low = 2131232653;
    public static final int ic_check = 2131232655;
    public static final int ic_check_lib = 2131232657;
    public static final int ic_clear = 2131232659;
    public static final int ic_clear_black_24 = 2131232661;
    public static final int ic_clock_black_24dp = 2131232662;
    public static final int ic_keyboard_black_24dp = 2131232749;
    public static final int ic_launcher = 2131232750;
    public static final int ic_m3_chip_check = 2131232756;
    public static final int ic_m3_chip_checked_circle = 2131232757;
    public static final int ic_m3_chip_close = 2131232758;
    public static final int ic_mtrl_checked_circle = 2131232765;
    public static final int ic_mtrl_chip_checked_black = 2131232766;
    public static final int ic_mtrl_chip_checked_circle = 2131232767;
    public static final int ic_mtrl_chip_close_circle = 2131232768;
    public static final int ic_rounded_check = 2131232788;
    public static final int ic_search_black_24 = 2131232791;
    /**
     * ic_sketch_adjust keeps a literal initializer and stays a compile-time constant, while the
     * six ic_sketch_ fields after it do not. Their numbers, 2131232797 to 2131232802 in the static
     * block, continue directly from its 2131232796. A switch can use ic_sketch_adjust as a case
     * label but not its siblings.
     */
    public static final int ic_sketch_adjust = 2131232796;
    /**
     * Blank final: it has no value at its declaration and must be assigned exactly once in the
     * static block, or compilation fails. Other classes read it through the field at run time
     * rather than inlining it, and the first such read triggers this class's initialization if
     * that has not yet happened.
     */
    public static final int ic_sketch_black_white;
    public static final int ic_sketch_glitch;
    public static final int ic_sketch_horizontal;
    public static final int ic_sketch_opacity;
    public static final int ic_sketch_thickness;
    public static final int ic_sketch_vertical;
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
     * The mtrl_ entries run consecutively from 2131233012 to 2131233048, with a gap before
     * mtrl_tabs_default_indicator's neighbour navigation_empty_icon at 2131233050.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131233012;
    public static final int mtrl_checkbox_button = 2131233013;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131233014;
    public static final int mtrl_checkbox_button_icon = 2131233015;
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
    public static final int mtrl_switch_track = 2131233046;
    public static final int mtrl_switch_track_decoration = 2131233047;
    public static final int mtrl_tabs_default_indicator = 2131233048;
    public static final int navigation_empty_icon = 2131233050;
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
    public static final int selected_color_view_stroke = 2131233291;
    /**
     * sketch1 to sketch7 and sketch_none are blank finals like the ic_sketch_ group, but they take
     * their values from R.drawable rather than from literals. Each holds whatever the matching R
     * field held when this class was initialized.
     */
    public static final int sketch1;
    public static final int sketch2;
    public static final int sketch3;
    public static final int sketch4;
    public static final int sketch5;
    public static final int sketch6;
    public static final int sketch7;
    public static final int sketch_none;
    /**
     * This entry and selected_color_view_stroke are plain constants. So although
     * sketch_stroke_selected_color sits among the sketch fields alphabetically, it needs no line
     * in the static block.
     */
    public static final int sketch_stroke_selected_color = 2131233312;
    /**
     * test_level_drawable and the two tooltip_frame_ entries close the list. A new
     * literal-initialized entry needs only its declaration, while a new blank final also needs its
     * single assignment added to the static block.
     */
    public static final int test_level_drawable = 2131233374;
    public static final int tooltip_frame_dark = 2131233394;
    public static final int tooltip_frame_light = 2131233395;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // These statements run once, in textual order, when the JVM initializes the class. Code
        // that reads one of these fields during that initialization, before its assignment has
        // run, sees the default 0.
        ic_sketch_black_white = 2131232797;
        ic_sketch_glitch = 2131232798;
        ic_sketch_horizontal = 2131232799;
        ic_sketch_opacity = 2131232800;
        ic_sketch_thickness = 2131232801;
        // ic_sketch_vertical ends the literal group: the six values rise in steps of one from
        // ic_sketch_black_white's 2131232797 to this 2131232802.
        ic_sketch_vertical = 2131232802;
        // The mode previews are this build's drawables: their numbers lie in the drawable type of
        // the build's resource table (type 0x02 here; 0x08 is plurals), so they come from R.
        sketch1 = R.drawable.sketch1;
        // If an R.drawable field is itself a compile-time constant, javac writes its number into
        // this class. A rebuilt R then changes sketch1 and its siblings only after this file is
        // recompiled too. If the R field is not constant, its value is read from R when this block
        // runs.
        sketch2 = R.drawable.sketch2;
        sketch3 = R.drawable.sketch3;
        sketch4 = R.drawable.sketch4;
        sketch5 = R.drawable.sketch5;
        sketch6 = R.drawable.sketch6;
        sketch7 = R.drawable.sketch7;
        // sketch_none is the eighth and last R-backed assignment. After it, every blank final
        // declared above has been assigned exactly once, which the compiler checks, so deleting or
        // duplicating any line in this block fails the build.
        sketch_none = R.drawable.sketch_none;
    }
}
