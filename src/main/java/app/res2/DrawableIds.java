/*
 * Maps symbolic names to fixed int identifiers, each of the form 0x7f08xxxx, so other code can
 * pass a name instead of a raw number. The class has no methods and no instance state; callers
 * read the static fields directly. Most fields are compile-time constants, which the Java compiler
 * copies into every class that reads them, so a changed value reaches those callers only after
 * they are recompiled. Six fields are instead blank finals filled in by the static initializer at
 * the end; reads of those go through the field at run time and first trigger initialization of
 * this class. Down the listing the values rise strictly and the names advance alphabetically, so
 * no two names share a value and a name's place hints at where its value sits.
 */
package app.res2;

/**
 * Declared final so it cannot be subclassed; it declares no constructor, so the compiler supplies
 * a public no-argument one, but an instance would carry nothing because every member is static.
 */
public final class DrawableIds {
	
	/**
	 * Opens the longest unbroken run in the class: from here down to abc_vector_test the values
	 * step by exactly one, 0x7f08003e through 0x7f08008c, which gives 79 constants (0x8c minus
	 * 0x3e is 78, plus one for the start).
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08003e;
	public static final int abc_action_bar_item_background_material = 0x7f08003f;
	public static final int abc_btn_borderless_material = 0x7f080040;
	public static final int abc_btn_check_material = 0x7f080041;
	public static final int abc_btn_check_material_anim = 0x7f080042;
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080043;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080044;
	public static final int abc_btn_colored_material = 0x7f080045;
	public static final int abc_btn_default_mtrl_shape = 0x7f080046;
	public static final int abc_btn_radio_material = 0x7f080047;
	public static final int abc_btn_radio_material_anim = 0x7f080048;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080049;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08004a;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08004b;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08004c;
	public static final int abc_cab_background_internal_bg = 0x7f08004d;
	public static final int abc_cab_background_top_material = 0x7f08004e;
	public static final int abc_cab_background_top_mtrl_alpha = 0x7f08004f;
	public static final int abc_control_background_material = 0x7f080050;
	public static final int abc_dialog_material_background = 0x7f080051;
	public static final int abc_edit_text_material = 0x7f080052;
	public static final int abc_ic_ab_back_material = 0x7f080053;
	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080054;
	public static final int abc_ic_clear_material = 0x7f080055;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080056;
	public static final int abc_ic_go_search_api_material = 0x7f080057;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080058;
	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080059;
	public static final int abc_ic_menu_overflow_material = 0x7f08005a;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08005b;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08005c;
	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08005d;
	public static final int abc_ic_search_api_material = 0x7f08005e;
	public static final int abc_ic_voice_search_api_material = 0x7f08005f;
	public static final int abc_item_background_holo_dark = 0x7f080060;
	public static final int abc_item_background_holo_light = 0x7f080061;
	public static final int abc_list_divider_material = 0x7f080062;
	public static final int abc_list_divider_mtrl_alpha = 0x7f080063;
	public static final int abc_list_focused_holo = 0x7f080064;
	public static final int abc_list_longpressed_holo = 0x7f080065;
	public static final int abc_list_pressed_holo_dark = 0x7f080066;
	public static final int abc_list_pressed_holo_light = 0x7f080067;
	public static final int abc_list_selector_background_transition_holo_dark = 0x7f080068;
	public static final int abc_list_selector_background_transition_holo_light = 0x7f080069;
	public static final int abc_list_selector_disabled_holo_dark = 0x7f08006a;
	public static final int abc_list_selector_disabled_holo_light = 0x7f08006b;
	public static final int abc_list_selector_holo_dark = 0x7f08006c;
	public static final int abc_list_selector_holo_light = 0x7f08006d;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08006e;
	public static final int abc_popup_background_mtrl_mult = 0x7f08006f;
	public static final int abc_ratingbar_indicator_material = 0x7f080070;
	public static final int abc_ratingbar_material = 0x7f080071;
	public static final int abc_ratingbar_small_material = 0x7f080072;
	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080073;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080074;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080075;
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080076;
	public static final int abc_scrubber_track_mtrl_alpha = 0x7f080077;
	public static final int abc_seekbar_thumb_material = 0x7f080078;
	public static final int abc_seekbar_tick_mark_material = 0x7f080079;
	public static final int abc_seekbar_track_material = 0x7f08007a;
	public static final int abc_spinner_mtrl_am_alpha = 0x7f08007b;
	public static final int abc_spinner_textfield_background_material = 0x7f08007c;
	public static final int abc_star_black_48dp = 0x7f08007d;
	public static final int abc_star_half_black_48dp = 0x7f08007e;
	public static final int abc_switch_thumb_material = 0x7f08007f;
	public static final int abc_switch_track_mtrl_alpha = 0x7f080080;
	public static final int abc_tab_indicator_material = 0x7f080081;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7f080082;
	public static final int abc_text_cursor_material = 0x7f080083;
	public static final int abc_text_select_handle_left_mtrl = 0x7f080084;
	public static final int abc_text_select_handle_middle_mtrl = 0x7f080085;
	public static final int abc_text_select_handle_right_mtrl = 0x7f080086;
	public static final int abc_textfield_activated_mtrl_alpha = 0x7f080087;
	public static final int abc_textfield_default_mtrl_alpha = 0x7f080088;
	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080089;
	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08008a;
	public static final int abc_textfield_search_material = 0x7f08008b;
	public static final int abc_vector_test = 0x7f08008c;
	/**
	 * The values jump here from 0x7f08008c to 0x7f0800de, and no field in this class uses a number
	 * in that gap, so the sequence is not dense and a value cannot be worked out from a field's
	 * position alone.
	 */
	public static final int android_core_ic_premium_item = 0x7f0800de;
	public static final int android_core_item_try_icon = 0x7f0800df;
	/**
	 * Another gap opens before this pair, from 0x7f0800df up to 0x7f080151, with no field in
	 * between.
	 */
	public static final int avd_hide_password = 0x7f080151;
	public static final int avd_show_password = 0x7f080152;
	/**
	 * From here to billinguilib_shimmer_placeholder the names cover 24 consecutive values,
	 * 0x7f080189 to 0x7f0801a0, with no holes once the six blank finals below are counted at the
	 * values the static block gives them.
	 */
	public static final int billinguilib_bg_first_step = 0x7f080189;
	public static final int billinguilib_bg_first_to_second_step = 0x7f08018a;
	public static final int billinguilib_bg_play_store_btn = 0x7f08018b;
	public static final int billinguilib_bg_purchase_btn = 0x7f08018c;
	public static final int billinguilib_bg_purchase_btn_ripple = 0x7f08018d;
	public static final int billinguilib_bg_second_step = 0x7f08018e;
	public static final int billinguilib_bg_second_to_third_step = 0x7f08018f;
	public static final int billinguilib_bg_store_error = 0x7f080190;
	public static final int billinguilib_bg_third_step = 0x7f080191;
	public static final int billinguilib_bg_third_step_to_bottom = 0x7f080192;
	public static final int billinguilib_bottom_text_bg = 0x7f080193;
	public static final int billinguilib_gradient = 0x7f080194;
	public static final int billinguilib_gradient_bottom = 0x7f080195;
	/**
	 * Blank final: it has no initializer here and gets 0x7f080196 in the static block, the slot
	 * between billinguilib_gradient_bottom (0x7f080195) and billinguilib_ic_close (0x7f080197).
	 * Unlike its neighbours it is not a compile-time constant, so it is not inlined into callers
	 * and cannot serve as a switch case label.
	 */
	public static final int billinguilib_ic_ad;
	public static final int billinguilib_ic_close = 0x7f080197;
	/**
	 * This and billinguilib_ic_lock are also blank finals; the static block gives them 0x7f080198
	 * and 0x7f080199, filling the two slots between billinguilib_ic_close (0x7f080197) and
	 * billinguilib_ic_no_connection (0x7f08019a).
	 */
	public static final int billinguilib_ic_endless;
	public static final int billinguilib_ic_lock;
	public static final int billinguilib_ic_no_connection = 0x7f08019a;
	/**
	 * The next three blank finals receive 0x7f08019b, 0x7f08019c and 0x7f08019d in the static
	 * block, closing the gap between billinguilib_ic_no_connection (0x7f08019a) and
	 * billinguilib_play_store_icon (0x7f08019e).
	 */
	public static final int billinguilib_ic_notification;
	public static final int billinguilib_ic_star;
	public static final int billinguilib_ic_watermark;
	public static final int billinguilib_play_store_icon = 0x7f08019e;
	public static final int billinguilib_restore_text_bg = 0x7f08019f;
	public static final int billinguilib_shimmer_placeholder = 0x7f0801a0;
	/**
	 * The values skip 0x7f0801a1 and 0x7f0801a2, which no field here takes; this run of eight btn_
	 * names then continues without a break to 0x7f0801aa.
	 */
	public static final int btn_checkbox_checked_mtrl = 0x7f0801a3;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0801a4;
	public static final int btn_checkbox_unchecked_mtrl = 0x7f0801a5;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0801a6;
	public static final int btn_radio_off_mtrl = 0x7f0801a7;
	public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0801a8;
	public static final int btn_radio_on_mtrl = 0x7f0801a9;
	public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0801aa;
	/**
	 * Starts a run of 22 consecutive values, 0x7f080350 to 0x7f080365, that ends at
	 * common_libs_ic_undo; the jump from 0x7f0801aa to here leaves a wide unused span.
	 */
	public static final int common_full_open_on_phone = 0x7f080350;
	public static final int common_google_signin_btn_icon_dark = 0x7f080351;
	public static final int common_google_signin_btn_icon_dark_focused = 0x7f080352;
	public static final int common_google_signin_btn_icon_dark_normal = 0x7f080353;
	public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080354;
	public static final int common_google_signin_btn_icon_disabled = 0x7f080355;
	public static final int common_google_signin_btn_icon_light = 0x7f080356;
	public static final int common_google_signin_btn_icon_light_focused = 0x7f080357;
	public static final int common_google_signin_btn_icon_light_normal = 0x7f080358;
	public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080359;
	public static final int common_google_signin_btn_text_dark = 0x7f08035a;
	public static final int common_google_signin_btn_text_dark_focused = 0x7f08035b;
	public static final int common_google_signin_btn_text_dark_normal = 0x7f08035c;
	public static final int common_google_signin_btn_text_dark_normal_background = 0x7f08035d;
	public static final int common_google_signin_btn_text_disabled = 0x7f08035e;
	public static final int common_google_signin_btn_text_light = 0x7f08035f;
	public static final int common_google_signin_btn_text_light_focused = 0x7f080360;
	public static final int common_google_signin_btn_text_light_normal = 0x7f080361;
	public static final int common_google_signin_btn_text_light_normal_background = 0x7f080362;
	public static final int common_libs_ic_back = 0x7f080363;
	public static final int common_libs_ic_redo = 0x7f080364;
	public static final int common_libs_ic_undo = 0x7f080365;
	/**
	 * Five consecutive values, 0x7f0803f6 to 0x7f0803fa, cover every design_ name.
	 */
	public static final int design_fab_background = 0x7f0803f6;
	public static final int design_ic_visibility = 0x7f0803f7;
	public static final int design_ic_visibility_off = 0x7f0803f8;
	public static final int design_password_eye = 0x7f0803f9;
	public static final int design_snackbar_background = 0x7f0803fa;
	/**
	 * The values leap from 0x7f0803fa to 0x7f0806fb here, the widest gap between neighbouring
	 * fields in the first half of the list.
	 */
	public static final int googleg_disabled_color_18 = 0x7f0806fb;
	public static final int googleg_standard_color_18 = 0x7f0806fc;
	/**
	 * The ic_ names fall into small clusters with gaps between them: for example the six ic_call
	 * entries take 0x7f080788 to 0x7f08078d, and the next value used, by ic_clear_black_24, is
	 * 0x7f080795.
	 */
	public static final int ic_arrow_back_black_24 = 0x7f08076d;
	public static final int ic_call_answer = 0x7f080788;
	public static final int ic_call_answer_low = 0x7f080789;
	public static final int ic_call_answer_video = 0x7f08078a;
	public static final int ic_call_answer_video_low = 0x7f08078b;
	public static final int ic_call_decline = 0x7f08078c;
	public static final int ic_call_decline_low = 0x7f08078d;
	public static final int ic_clear_black_24 = 0x7f080795;
	public static final int ic_clock_black_24dp = 0x7f080796;
	public static final int ic_keyboard_black_24dp = 0x7f0807ed;
	public static final int ic_launcher = 0x7f0807ee;
	/**
	 * The three ic_m3 entries run 0x7f0807f4 to 0x7f0807f6, then four ic_mtrl entries take
	 * 0x7f0807fd to 0x7f080800.
	 */
	public static final int ic_m3_chip_check = 0x7f0807f4;
	public static final int ic_m3_chip_checked_circle = 0x7f0807f5;
	public static final int ic_m3_chip_close = 0x7f0807f6;
	public static final int ic_mtrl_checked_circle = 0x7f0807fd;
	public static final int ic_mtrl_chip_checked_black = 0x7f0807fe;
	public static final int ic_mtrl_chip_checked_circle = 0x7f0807ff;
	public static final int ic_mtrl_chip_close_circle = 0x7f080800;
	public static final int ic_search_black_24 = 0x7f080817;
	/**
	 * Eleven consecutive values, 0x7f08088d to 0x7f080897, cover every name starting with m3_.
	 */
	public static final int m3_appbar_background = 0x7f08088d;
	public static final int m3_avd_hide_password = 0x7f08088e;
	public static final int m3_avd_show_password = 0x7f08088f;
	public static final int m3_password_eye = 0x7f080890;
	public static final int m3_popupmenu_background_overlay = 0x7f080891;
	public static final int m3_radiobutton_ripple = 0x7f080892;
	public static final int m3_selection_control_ripple = 0x7f080893;
	public static final int m3_tabs_background = 0x7f080894;
	public static final int m3_tabs_line_indicator = 0x7f080895;
	public static final int m3_tabs_rounded_line_indicator = 0x7f080896;
	public static final int m3_tabs_transparent_background = 0x7f080897;
	/**
	 * Ten consecutive values, 0x7f0808a7 to 0x7f0808b0, cover every name starting with material_.
	 */
	public static final int material_cursor_drawable = 0x7f0808a7;
	public static final int material_ic_calendar_black_24dp = 0x7f0808a8;
	public static final int material_ic_clear_black_24dp = 0x7f0808a9;
	public static final int material_ic_edit_black_24dp = 0x7f0808aa;
	public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0808ab;
	public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0808ac;
	public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0808ad;
	public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0808ae;
	public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0808af;
	public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0808b0;
	/**
	 * The longest run after the first: 37 values from 0x7f0808f4 to 0x7f080918 (0x918 minus 0x8f4
	 * is 36, plus one), covering every name that starts with mtrl_.
	 */
	public static final int mtrl_bottomsheet_drag_handle = 0x7f0808f4;
	public static final int mtrl_checkbox_button = 0x7f0808f5;
	public static final int mtrl_checkbox_button_checked_unchecked = 0x7f0808f6;
	public static final int mtrl_checkbox_button_icon = 0x7f0808f7;
	public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0808f8;
	public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0808f9;
	public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0808fa;
	public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0808fb;
	public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0808fc;
	public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0808fd;
	public static final int mtrl_checkbox_button_unchecked_checked = 0x7f0808fe;
	public static final int mtrl_dialog_background = 0x7f0808ff;
	public static final int mtrl_dropdown_arrow = 0x7f080900;
	public static final int mtrl_ic_arrow_drop_down = 0x7f080901;
	public static final int mtrl_ic_arrow_drop_up = 0x7f080902;
	public static final int mtrl_ic_cancel = 0x7f080903;
	public static final int mtrl_ic_check_mark = 0x7f080904;
	public static final int mtrl_ic_checkbox_checked = 0x7f080905;
	public static final int mtrl_ic_checkbox_unchecked = 0x7f080906;
	public static final int mtrl_ic_error = 0x7f080907;
	public static final int mtrl_ic_indeterminate = 0x7f080908;
	public static final int mtrl_navigation_bar_item_background = 0x7f080909;
	public static final int mtrl_popupmenu_background = 0x7f08090a;
	public static final int mtrl_popupmenu_background_overlay = 0x7f08090b;
	public static final int mtrl_switch_thumb = 0x7f08090c;
	public static final int mtrl_switch_thumb_checked = 0x7f08090d;
	public static final int mtrl_switch_thumb_checked_pressed = 0x7f08090e;
	public static final int mtrl_switch_thumb_checked_unchecked = 0x7f08090f;
	public static final int mtrl_switch_thumb_pressed = 0x7f080910;
	public static final int mtrl_switch_thumb_pressed_checked = 0x7f080911;
	public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f080912;
	public static final int mtrl_switch_thumb_unchecked = 0x7f080913;
	public static final int mtrl_switch_thumb_unchecked_checked = 0x7f080914;
	public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f080915;
	public static final int mtrl_switch_track = 0x7f080916;
	public static final int mtrl_switch_track_decoration = 0x7f080917;
	public static final int mtrl_tabs_default_indicator = 0x7f080918;
	/**
	 * 0x7f080919 is unused before this value and 0x7f08091b after it, so this field stands alone
	 * between two single-slot gaps.
	 */
	public static final int navigation_empty_icon = 0x7f08091a;
	/**
	 * Twelve consecutive values follow, 0x7f08091c to 0x7f080927, ending with
	 * notify_panel_notification_icon_bg.
	 */
	public static final int notification_action_background = 0x7f08091c;
	public static final int notification_bg = 0x7f08091d;
	public static final int notification_bg_low = 0x7f08091e;
	public static final int notification_bg_low_normal = 0x7f08091f;
	public static final int notification_bg_low_pressed = 0x7f080920;
	public static final int notification_bg_normal = 0x7f080921;
	public static final int notification_bg_normal_pressed = 0x7f080922;
	public static final int notification_icon_background = 0x7f080923;
	public static final int notification_template_icon_bg = 0x7f080924;
	public static final int notification_template_icon_low_bg = 0x7f080925;
	public static final int notification_tile_bg = 0x7f080926;
	public static final int notify_panel_notification_icon_bg = 0x7f080927;
	/**
	 * A jump from 0x7f080927 to 0x7f080a5e; this field sits alone, and the next one used is
	 * 0x7f080a72.
	 */
	public static final int test_level_drawable = 0x7f080a5e;
	/**
	 * The last pair, 0x7f080a72 and 0x7f080a73, hold the highest values in the class.
	 */
	public static final int tooltip_frame_dark = 0x7f080a72;
	public static final int tooltip_frame_light = 0x7f080a73;

	static {
		// Runs once, when the class is initialized, and gives each of the six blank finals its
		// only value. Java requires every blank static final to be definitely assigned exactly
		// once by the end of static initialization, so deleting any of these lines, or assigning a
		// field twice, is a compile error. Because these values are not inlined, changing one here
		// takes effect for callers without recompiling them.
		billinguilib_ic_ad = 0x7f080196;
		billinguilib_ic_endless = 0x7f080198;
		billinguilib_ic_lock = 0x7f080199;
		billinguilib_ic_notification = 0x7f08019b;
		billinguilib_ic_star = 0x7f08019c;
		// This is the sixth and last assignment; with it the billinguilib range from 0x7f080189 to
		// 0x7f0801a0 has a field at every value, and the six numbers set here appear nowhere else
		// in the class.
		billinguilib_ic_watermark = 0x7f08019d;
	}
}
