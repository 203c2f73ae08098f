/*
 * Gives 1267 names fixed int values, with no methods and no instance state, so other code reads
 * them as StringResources.name. 1229 of the fields are compile-time constants, and the compiler
 * copies each one into every class that reads it. The other 38 are declared without a value and
 * get it once in the static block at the end, so they are read at run time, and the first such
 * read triggers class initialization. With each late value put back at its field's place, the
 * values rise strictly down the list from 2131951616 to 2131953529, so no two fields share a
 * value.
 */
package app.resource;

/**
 * Final, so no subclass can add or hide fields. Every member is static, so the class is only used
 * through its name. No field is computed from another, so the order of declarations matters only
 * for the static block and for the ascending numbering, never for a derived value.
 */
public final class StringResources {
    /**
     * A constant variable: final, primitive and set from a literal. A reader such as int id =
     * StringResources.GOOGLE_ANALYTICS_ID compiles to the literal itself and never touches this
     * class at run time. Changing the number here therefore leaves any already-compiled reader
     * holding the old value until that reader is rebuilt. 2131951616 is the lowest value in the
     * class, and abbr_background on the next line is exactly one higher, at 2131951617.
     */
    public static final int GOOGLE_ANALYTICS_ID = 2131951616;
    public static final int abbr_background = 2131951617;
    /**
     * Starts 27 consecutive values for the abc_ names, 2131951618 through 2131951644 at
     * abc_toolbar_collapse_description, each one above the line before. Because the step is one,
     * distance in lines equals distance in value here. For example, abc_capital_off is 2131951624,
     * and abc_search_hint, twelve lines below, is 2131951624 + 12 = 2131951636.
     */
    public static final int abc_action_bar_home_description = 2131951618;
    public static final int abc_action_bar_up_description = 2131951619;
    public static final int abc_action_menu_overflow_description = 2131951620;
    public static final int abc_action_mode_done = 2131951621;
    public static final int abc_activity_chooser_view_see_all = 2131951622;
    public static final int abc_activitychooserview_choose_application = 2131951623;
    public static final int abc_capital_off = 2131951624;
    public static final int abc_capital_on = 2131951625;
    public static final int abc_menu_alt_shortcut_label = 2131951626;
    public static final int abc_menu_ctrl_shortcut_label = 2131951627;
    public static final int abc_menu_delete_shortcut_label = 2131951628;
    public static final int abc_menu_enter_shortcut_label = 2131951629;
    public static final int abc_menu_function_shortcut_label = 2131951630;
    public static final int abc_menu_meta_shortcut_label = 2131951631;
    public static final int abc_menu_shift_shortcut_label = 2131951632;
    public static final int abc_menu_space_shortcut_label = 2131951633;
    public static final int abc_menu_sym_shortcut_label = 2131951634;
    public static final int abc_prepend_shortcut_label = 2131951635;
    public static final int abc_search_hint = 2131951636;
    public static final int abc_searchview_description_clear = 2131951637;
    public static final int abc_searchview_description_query = 2131951638;
    public static final int abc_searchview_description_search = 2131951639;
    public static final int abc_searchview_description_submit = 2131951640;
    public static final int abc_searchview_description_voice = 2131951641;
    public static final int abc_shareactionprovider_share_with = 2131951642;
    public static final int abc_shareactionprovider_share_with_application = 2131951643;
    public static final int abc_toolbar_collapse_description = 2131951644;
    /**
     * about_dev through admob_app_id continue the same unbroken run. The stretch from
     * GOOGLE_ANALYTICS_ID down to admob_app_id holds 39 fields on 39 consecutive values,
     * 2131951616 to 2131951654, with nothing skipped.
     */
    public static final int about_dev = 2131951645;
    public static final int about_emoji = 2131951646;
    public static final int about_title = 2131951647;
    public static final int about_version = 2131951648;
    public static final int access_all_features = 2131951649;
    public static final int access_pro = 2131951650;
    public static final int acne = 2131951651;
    /**
     * Because it is a constant, action_settings can serve as a switch label, as in case
     * StringResources.action_settings. Two labels with equal values in one switch would be
     * rejected at compile time, which cannot happen with any pair of fields here because every
     * value is distinct. The blank fields set in the static block cannot be used as case labels at
     * all.
     */
    public static final int action_settings = 2131951652;
    public static final int ad_free_experience = 2131951653;
    public static final int admob_app_id = 2131951654;
    /**
     * The numbering breaks here: allow is 2131951727, which is 73 above admob_app_id. No field in
     * the class holds any of the 72 integers in between. allow through application_error then
     * climb by one for ten lines, ending at 2131951736.
     */
    public static final int allow = 2131951727;
    public static final int analyzing_faces = 2131951728;
    public static final int androidx_startup = 2131951729;
    public static final int app_name = 2131951730;
    public static final int app_version = 2131951731;
    public static final int appbar_scrolling_view_behavior = 2131951732;
    public static final int appirate__utils_remind_me = 2131951733;
    public static final int appirate_utils_message_before_appname = 2131951734;
    public static final int appirate_utils_no = 2131951735;
    public static final int application_error = 2131951736;
    /**
     * apply jumps 12 past application_error to 2131951748, leaving 11 integers unused. The
     * following art_ and artisan_ names continue by one through artisan_start_now at 2131951760,
     * thirteen fields in all.
     */
    public static final int apply = 2131951748;
    public static final int art_filter_feature_title = 2131951749;
    public static final int artisan_album = 2131951750;
    public static final int artisan_choose_a_photo = 2131951751;
    /**
     * The four numbered artisan onboarding fields sit on consecutive values, 2131951752 to
     * 2131951755. Here the digit in the name and the offset from artisan_onboarding_1 agree:
     * artisan_onboarding_3 is 2131951752 + 2 = 2131951754. The eye_help and mirror_3d groups
     * further down do not keep this property.
     */
    public static final int artisan_onboarding_1 = 2131951752;
    public static final int artisan_onboarding_2 = 2131951753;
    public static final int artisan_onboarding_3 = 2131951754;
    public static final int artisan_onboarding_4 = 2131951755;
    public static final int artisan_rate_us = 2131951756;
    public static final int artisan_remove_watermark = 2131951757;
    public static final int artisan_restore_subscription = 2131951758;
    public static final int artisan_start_free_trial = 2131951759;
    public static final int artisan_start_now = 2131951760;
    /**
     * aspect_ratio stands alone. It is 17 above artisan_start_now and 5 below auto, so 16 unused
     * integers lie before it and 4 after it, and it has no neighbour one away in either direction.
     */
    public static final int aspect_ratio = 2131951777;
    /**
     * auto opens a 16-field run that ends at bidding_rewarded_inter, covering 2131951782 to
     * 2131951797. auto2 on the next line is a separate constant one above auto; nothing in the
     * class ties its value to auto's beyond that position.
     */
    public static final int auto = 2131951782;
    public static final int auto2 = 2131951783;
    public static final int auto_makeup_warning = 2131951784;
    public static final int avocarrot_api_key = 2131951785;
    public static final int avocarrot_placement_key = 2131951786;
    public static final int back_button_save_message = 2131951787;
    public static final int base = 2131951788;
    public static final int beautifyFace = 2131951789;
    public static final int beauty_pan = 2131951790;
    public static final int beauty_remove_acne = 2131951791;
    /**
     * The six bidding_ fields take 2131951792 through 2131951797 in the order listed. Each is an
     * independent constant, so any of them can be renumbered without touching the others, as long
     * as every reader is recompiled.
     */
    public static final int bidding_app_open = 2131951792;
    public static final int bidding_banner = 2131951793;
    public static final int bidding_inter = 2131951794;
    public static final int bidding_native = 2131951795;
    public static final int bidding_rewarded = 2131951796;
    public static final int bidding_rewarded_inter = 2131951797;
    /**
     * blush is isolated by two jumps: 34 up from bidding_rewarded_inter and then 19 up to border.
     * Neither 2131951830 nor 2131951832 belongs to any field.
     */
    public static final int blush = 2131951831;
    /**
     * border starts 29 consecutive values, from 2131951850 through canvas_text_hint at 2131951878.
     * This run includes the bottomsheet_, buy_ and call_notification_ groups.
     */
    public static final int border = 2131951850;
    public static final int bottom = 2131951851;
    public static final int bottom_sheet_behavior = 2131951852;
    public static final int bottomsheet_action_collapse = 2131951853;
    public static final int bottomsheet_action_expand = 2131951854;
    public static final int bottomsheet_action_expand_halfway = 2131951855;
    public static final int bottomsheet_drag_handle_clicked = 2131951856;
    public static final int bottomsheet_drag_handle_content_description = 2131951857;
    public static final int bright = 2131951858;
    public static final int brush_size = 2131951859;
    public static final int buy_button = 2131951860;
    public static final int buy_me_dialog_title = 2131951861;
    public static final int buy_me_message = 2131951862;
    public static final int buy_me_price = 2131951863;
    public static final int buy_more_features = 2131951864;
    /**
     * The seven call_notification_ fields use 2131951865 to 2131951871, one apart. Their order is
     * by name text, so the answer actions come before the decline and hang-up ones.
     */
    public static final int call_notification_answer_action = 2131951865;
    public static final int call_notification_answer_video_action = 2131951866;
    public static final int call_notification_decline_action = 2131951867;
    public static final int call_notification_hang_up_action = 2131951868;
    public static final int call_notification_incoming_text = 2131951869;
    public static final int call_notification_ongoing_text = 2131951870;
    public static final int call_notification_screening_text = 2131951871;
    public static final int can_not_select_color_drip = 2131951872;
    public static final int cancel = 2131951873;
    public static final int cancel_any_time = 2131951874;
    public static final int cancelled = 2131951875;
    public static final int canvas_text_color = 2131951876;
    public static final int canvas_text_enter_text = 2131951877;
    public static final int canvas_text_hint = 2131951878;
    /**
     * categories follows a jump of 15 from canvas_text_hint. It begins the run of 62 fields,
     * 2131951893 through 2131951954, that carries every collage_lib_ name and ends at
     * collage_lib_unlock_message.
     */
    public static final int categories = 2131951893;
    public static final int change_bg = 2131951894;
    public static final int changelog_full_title = 2131951895;
    public static final int changelog_ok_button = 2131951896;
    public static final int changelog_show_full = 2131951897;
    public static final int changelog_title = 2131951898;
    public static final int changes_lost = 2131951899;
    public static final int character_counter_content_description = 2131951900;
    public static final int character_counter_overflowed_content_description = 2131951901;
    public static final int character_counter_pattern = 2131951902;
    public static final int check_license = 2131951903;
    public static final int checking_license = 2131951904;
    public static final int clear_text_end_icon_content_description = 2131951905;
    /**
     * The collage_lib_ names fill 49 consecutive values, 2131951906 to 2131951954. A value check
     * between two of them is plain subtraction: collage_lib_header_save minus
     * collage_lib_context_button_delete is 2131951935 - 2131951906 = 29, which matches the 29-line
     * distance.
     */
    public static final int collage_lib_context_button_delete = 2131951906;
    public static final int collage_lib_context_button_down = 2131951907;
    public static final int collage_lib_context_button_fill = 2131951908;
    public static final int collage_lib_context_button_filter = 2131951909;
    public static final int collage_lib_context_button_horizontal = 2131951910;
    public static final int collage_lib_context_button_inside = 2131951911;
    public static final int collage_lib_context_button_left = 2131951912;
    public static final int collage_lib_context_button_move_left = 2131951913;
    public static final int collage_lib_context_button_move_right = 2131951914;
    public static final int collage_lib_context_button_right = 2131951915;
    public static final int collage_lib_context_button_swap = 2131951916;
    public static final int collage_lib_context_button_up = 2131951917;
    public static final int collage_lib_context_button_vertical = 2131951918;
    public static final int collage_lib_context_button_zoom_in = 2131951919;
    public static final int collage_lib_context_button_zoom_out = 2131951920;
    public static final int collage_lib_delete_last_image_error_message = 2131951921;
    public static final int collage_lib_delete_message = 2131951922;
    public static final int collage_lib_edit_message = 2131951923;
    public static final int collage_lib_footer_button_background = 2131951924;
    public static final int collage_lib_footer_button_blur = 2131951925;
    public static final int collage_lib_footer_button_cascade = 2131951926;
    public static final int collage_lib_footer_button_filter = 2131951927;
    public static final int collage_lib_footer_button_layout = 2131951928;
    public static final int collage_lib_footer_button_lock = 2131951929;
    public static final int collage_lib_footer_button_ratio = 2131951930;
    public static final int collage_lib_footer_button_space = 2131951931;
    public static final int collage_lib_footer_button_sticker = 2131951932;
    public static final int collage_lib_footer_button_text = 2131951933;
    public static final int collage_lib_header_cancel = 2131951934;
    public static final int collage_lib_header_save = 2131951935;
    public static final int collage_lib_loading_error_message = 2131951936;
    public static final int collage_lib_loading_message = 2131951937;
    public static final int collage_lib_max_bottom = 2131951938;
    public static final int collage_lib_max_left = 2131951939;
    public static final int collage_lib_max_right = 2131951940;
    public static final int collage_lib_max_top = 2131951941;
    public static final int collage_lib_maximum_zoom = 2131951942;
    public static final int collage_lib_minimum_zoom = 2131951943;
    public static final int collage_lib_no_email_message = 2131951944;
    public static final int collage_lib_save_no = 2131951945;
    public static final int collage_lib_saving_message = 2131951946;
    public static final int collage_lib_slider_label_blur = 2131951947;
    public static final int collage_lib_slider_label_cascade_blur = 2131951948;
    public static final int collage_lib_slider_label_cascade_number = 2131951949;
    public static final int collage_lib_slider_label_corner = 2131951950;
    public static final int collage_lib_slider_label_size = 2131951951;
    public static final int collage_lib_slider_label_space = 2131951952;
    public static final int collage_lib_swap_message = 2131951953;
    public static final int collage_lib_unlock_message = 2131951954;
    /**
     * color follows a jump of 14 from collage_lib_unlock_message. It opens 65 consecutive values,
     * 2131951968 to color_white at 2131952032, and the run covers every color_effect_ and
     * color_splash_ name.
     */
    public static final int color = 2131951968;
    public static final int color_black = 2131951969;
    public static final int color_effect_blur = 2131951970;
    public static final int color_effect_brush_mode_blur = 2131951971;
    public static final int color_effect_brush_mode_emboss = 2131951972;
    public static final int color_effect_brush_mode_normal = 2131951973;
    public static final int color_effect_brush_mode_transparent = 2131951974;
    public static final int color_effect_brush_size = 2131951975;
    public static final int color_effect_brush_zoom = 2131951976;
    public static final int color_effect_buy_message = 2131951977;
    public static final int color_effect_buy_message_3 = 2131951978;
    public static final int color_effect_buy_message_magnify = 2131951979;
    public static final int color_effect_camera = 2131951980;
    public static final int color_effect_collage = 2131951981;
    public static final int color_effect_color = 2131951982;
    public static final int color_effect_edit = 2131951983;
    public static final int color_effect_go_pro = 2131951984;
    public static final int color_effect_keep_ads = 2131951985;
    public static final int color_effect_no_crop = 2131951986;
    public static final int color_effect_open = 2131951987;
    public static final int color_effect_pick_color = 2131951988;
    public static final int color_effect_pip = 2131951989;
    public static final int color_effect_preview = 2131951990;
    public static final int color_effect_rate = 2131951991;
    /**
     * The color_effect_res_ names follow text order, so color_effect_res_full_res comes directly
     * after color_effect_res_full, one value higher at 2131951993. The _message variants sit after
     * their base names.
     */
    public static final int color_effect_res_full = 2131951992;
    public static final int color_effect_res_full_res = 2131951993;
    public static final int color_effect_res_high = 2131951994;
    public static final int color_effect_res_high_message = 2131951995;
    public static final int color_effect_res_highest = 2131951996;
    public static final int color_effect_res_max = 2131951997;
    public static final int color_effect_res_normal = 2131951998;
    public static final int color_effect_res_normal_message = 2131951999;
    public static final int color_mode = 2131952000;
    /**
     * color_splash_ad_button through color_splash_session_saved take 30 consecutive values,
     * 2131952001 to 2131952030. Since the coach names sort as text, color_splash_coach_maginfy
     * falls between color_splash_coach_help and color_splash_coach_mask under its spelling as
     * declared.
     */
    public static final int color_splash_ad_button = 2131952001;
    public static final int color_splash_blur = 2131952002;
    public static final int color_splash_coach_adjustment = 2131952003;
    public static final int color_splash_coach_brush_size = 2131952004;
    public static final int color_splash_coach_change_color = 2131952005;
    public static final int color_splash_coach_effect = 2131952006;
    public static final int color_splash_coach_gray = 2131952007;
    public static final int color_splash_coach_help = 2131952008;
    public static final int color_splash_coach_maginfy = 2131952009;
    public static final int color_splash_coach_mask = 2131952010;
    public static final int color_splash_coach_original_color = 2131952011;
    public static final int color_splash_coach_paint_color = 2131952012;
    public static final int color_splash_coach_pan_zoom = 2131952013;
    public static final int color_splash_coach_redo = 2131952014;
    public static final int color_splash_coach_save = 2131952015;
    public static final int color_splash_coach_text = 2131952016;
    public static final int color_splash_coach_undo = 2131952017;
    public static final int color_splash_full_res = 2131952018;
    public static final int color_splash_next = 2131952019;
    public static final int color_splash_pip = 2131952020;
    public static final int color_splash_press_back = 2131952021;
    public static final int color_splash_prev = 2131952022;
    public static final int color_splash_rate = 2131952023;
    public static final int color_splash_res_full = 2131952024;
    public static final int color_splash_res_high = 2131952025;
    public static final int color_splash_res_highest = 2131952026;
    public static final int color_splash_res_normal = 2131952027;
    public static final int color_splash_sale_text = 2131952028;
    public static final int color_splash_saving_photo = 2131952029;
    public static final int color_splash_session_saved = 2131952030;
    public static final int color_transparent = 2131952031;
    public static final int color_white = 2131952032;
    /**
     * A jump of two from color_white leaves 2131952033 unused. From here a run of 50 fields climbs
     * to default_notification_channel_id at 2131952083, including commonlib_terms_of_use_link
     * through its late assignment.
     */
    public static final int common_google_play_services_enable_button = 2131952034;
    public static final int common_google_play_services_enable_text = 2131952035;
    public static final int common_google_play_services_enable_title = 2131952036;
    public static final int common_google_play_services_install_button = 2131952037;
    public static final int common_google_play_services_install_text = 2131952038;
    public static final int common_google_play_services_install_title = 2131952039;
    public static final int common_google_play_services_notification_channel_name = 2131952040;
    public static final int common_google_play_services_notification_ticker = 2131952041;
    public static final int common_google_play_services_unknown_issue = 2131952042;
    public static final int common_google_play_services_unsupported_text = 2131952043;
    public static final int common_google_play_services_update_button = 2131952044;
    public static final int common_google_play_services_update_text = 2131952045;
    public static final int common_google_play_services_update_title = 2131952046;
    public static final int common_google_play_services_updating_text = 2131952047;
    public static final int common_google_play_services_wear_update_text = 2131952048;
    public static final int common_open_on_phone = 2131952049;
    public static final int common_signin_button_text = 2131952050;
    public static final int common_signin_button_text_long = 2131952051;
    /**
     * The ten commonlib_ constants above the blank field take 2131952052 through 2131952061. Both
     * link names are part of this group, but only one of them is a compile-time constant.
     */
    public static final int commonlib_contact_us_mail_adress = 2131952052;
    public static final int commonlib_discard_dialog_primary_btn = 2131952053;
    public static final int commonlib_discard_dialog_secondary_btn = 2131952054;
    public static final int commonlib_discard_dialog_subtitle = 2131952055;
    public static final int commonlib_discard_dialog_title = 2131952056;
    public static final int commonlib_exit_dialog_primary_btn = 2131952057;
    public static final int commonlib_exit_dialog_secondary_btn = 2131952058;
    public static final int commonlib_exit_dialog_subtitle = 2131952059;
    public static final int commonlib_exit_dialog_title = 2131952060;
    public static final int commonlib_privacy_policy_link = 2131952061;
    /**
     * A blank final: it gets its value, 2131952062, in the static block, not here. It is therefore
     * not a constant expression. It cannot appear as a case label, and each read happens at run
     * time, triggering class initialization if that has not happened yet. The compiler requires
     * exactly one assignment to it in a static initializer; a second assignment or none at all
     * would fail to compile.
     */
    public static final int commonlib_terms_of_use_link;
    /**
     * company_name is one above the value the static block gives commonlib_terms_of_use_link. As a
     * result, the numbering from 2131952034 stays gapless even though one of its members is
     * assigned at the bottom of the class.
     */
    public static final int company_name = 2131952063;
    public static final int compare = 2131952064;
    public static final int continue_edit = 2131952065;
    public static final int continue_editing = 2131952066;
    public static final int continue_new_spiral = 2131952067;
    public static final int continue_pro_plan = 2131952068;
    public static final int contour = 2131952069;
    public static final int converting = 2131952070;
    public static final int converting_video = 2131952071;
    public static final int copy_toast_msg = 2131952072;
    public static final int crop_amp_save_image = 2131952073;
    public static final int crop_getting_crop_image = 2131952074;
    public static final int crop_image_load_error_message = 2131952075;
    public static final int crop_music = 2131952076;
    public static final int cursor_offset = 2131952077;
    public static final int customize = 2131952078;
    public static final int daily_limit_quota = 2131952079;
    public static final int daily_limit_reached = 2131952080;
    public static final int daily_quota_reached = 2131952081;
    public static final int days_free_trial = 2131952082;
    public static final int default_notification_channel_id = 2131952083;
    /**
     * delete_mask skips one integer, 2131952084, then starts a run of 69 fields that ends at
     * enable with 2131952153. The run includes directory, whose value 2131952118 comes from the
     * static block.
     */
    public static final int delete_mask = 2131952085;
    public static final int delete_progressbar_message = 2131952086;
    public static final int demo_max_label = 2131952087;
    public static final int demo_min_label = 2131952088;
    public static final int detectAcne = 2131952089;
    public static final int detectFace = 2131952090;
    public static final int detectFailed = 2131952091;
    /**
     * The melsavel_ names break the alphabetical look of the list: they sit between detectFailed
     * and discard_changes. Their values still continue the run without a gap, from 2131952092,
     * because the numbers follow line order, not name order.
     */
    public static final int melsavel_cross_promo_app_desc = 2131952092;
    public static final int melsavel_cross_promo_app_title = 2131952093;
    public static final int melsavel_cross_promo_btn_install = 2131952094;
    public static final int melsavel_cross_promo_editors_choice = 2131952095;
    public static final int melsavel_cross_promo_publisher_name = 2131952096;
    public static final int melsavel_force_update_btn_text = 2131952097;
    public static final int melsavel_force_update_subtitle = 2131952098;
    public static final int melsavel_force_update_title = 2131952099;
    public static final int melsavel_notification_permission_btn_primary = 2131952100;
    public static final int melsavel_notification_permission_btn_secondary = 2131952101;
    public static final int melsavel_notification_permission_subtitle = 2131952102;
    public static final int melsavel_notification_permission_title = 2131952103;
    public static final int melsavel_play_detect_btn = 2131952104;
    public static final int melsavel_play_detect_info_1 = 2131952105;
    public static final int melsavel_play_detect_info_2 = 2131952106;
    /**
     * dialogslib_rate_1_2_3_star_info_text has a different prefix, yet it sits among the
     * melsavel_rate_ names and takes the next value in line, 2131952107. A shared prefix therefore
     * does not mean a contiguous block of values, and a range check on one prefix would include
     * this field.
     */
    public static final int dialogslib_rate_1_2_3_star_info_text = 2131952107;
    public static final int melsavel_rate_4_star_info_text = 2131952108;
    public static final int melsavel_rate_5_star_info_text = 2131952109;
    public static final int melsavel_rate_btn = 2131952110;
    public static final int melsavel_rate_btn_5_star_text = 2131952111;
    public static final int melsavel_rate_btn_default_text = 2131952112;
    public static final int melsavel_rate_claim = 2131952113;
    public static final int melsavel_rate_default_info_text = 2131952114;
    public static final int melsavel_rate_keep_ads = 2131952115;
    public static final int melsavel_rate_subtitle = 2131952116;
    public static final int melsavel_rate_title = 2131952117;
    /**
     * Another blank final, assigned 2131952118 in the static block. That value is one above
     * melsavel_rate_title and one below discard_changes, so it fills the only slot between them.
     * The same limits apply as for commonlib_terms_of_use_link: it is not a constant, it is read
     * at run time and it is not valid as a case label.
     */
    public static final int directory;
    public static final int discard_changes = 2131952119;
    public static final int dont_allow = 2131952120;
    public static final int double_exposure = 2131952121;
    public static final int download = 2131952122;
    /**
     * As text, 100M sorts before 10M because the character 0 precedes M. So download_count_100M
     * gets 2131952123 and download_count_10M gets 2131952124; the larger number in the name goes
     * with the smaller value.
     */
    public static final int download_count_100M = 2131952123;
    public static final int download_count_10M = 2131952124;
    public static final int download_now = 2131952125;
    public static final int downloading = 2131952126;
    public static final int dra_like = 2131952127;
    public static final int dra_rate_app = 2131952128;
    public static final int drawing_cartoon = 2131952129;
    public static final int drip_feature_title = 2131952130;
    public static final int drip_lib_drip = 2131952131;
    public static final int drip_lib_drip_effect = 2131952132;
    public static final int duotonelib_duotone = 2131952133;
    public static final int edit = 2131952134;
    public static final int edit_your_cartoon = 2131952135;
    public static final int effect_activity_back = 2131952136;
    public static final int effect_activity_done = 2131952137;
    public static final int effect_lib_brightness = 2131952138;
    public static final int effect_lib_contrast = 2131952139;
    public static final int effect_lib_highlight = 2131952140;
    public static final int effect_lib_light = 2131952141;
    public static final int effect_lib_saturation = 2131952142;
    public static final int effect_lib_shadows = 2131952143;
    public static final int effect_lib_sharpen = 2131952144;
    public static final int effect_lib_texture = 2131952145;
    public static final int effect_lib_tilt_shift = 2131952146;
    public static final int effect_lib_tint = 2131952147;
    public static final int effect_lib_warmth = 2131952148;
    public static final int email_address = 2131952149;
    public static final int email_do_not_edit_message = 2131952150;
    public static final int email_using_custom_rom = 2131952151;
    public static final int emoji_camera = 2131952152;
    public static final int enable = 2131952153;
    /**
     * enlarge is 28 above enable, and eraser follows one above it at 2131952182. Together they
     * form a pair set apart from both neighbouring runs.
     */
    public static final int enlarge = 2131952181;
    public static final int eraser = 2131952182;
    /**
     * error is 31 above eraser. It begins a run of 86 fields that ends at facebook_app_id with
     * 2131952298. The run's middle is assigned in the static block, and the values there still
     * step by one in line order.
     */
    public static final int error = 2131952213;
    public static final int error_a11y_label = 2131952214;
    public static final int error_cartoon_loading = 2131952215;
    public static final int error_cartoon_media = 2131952216;
    public static final int error_icon_content_description = 2131952217;
    public static final int exception = 2131952218;
    public static final int exit_dialog = 2131952219;
    public static final int exposed_dropdown_menu_content_description = 2131952220;
    public static final int external_save_folder_name = 2131952221;
    public static final int eye_color = 2131952222;
    /**
     * eye_help_ numbers sort as text, so the order is 0, 1, 10 through 16, then 2 through 9.
     * Adding an index to eye_help_0 gives the wrong field: eye_help_0 + 2 = 2131952225, which is
     * eye_help_10, while eye_help_2 is 2131952232. Code that needs eye_help_2 must name that
     * field.
     */
    public static final int eye_help_0 = 2131952223;
    public static final int eye_help_1 = 2131952224;
    public static final int eye_help_10 = 2131952225;
    public static final int eye_help_11 = 2131952226;
    public static final int eye_help_12 = 2131952227;
    public static final int eye_help_13 = 2131952228;
    public static final int eye_help_14 = 2131952229;
    public static final int eye_help_15 = 2131952230;
    public static final int eye_help_16 = 2131952231;
    public static final int eye_help_2 = 2131952232;
    public static final int eye_help_3 = 2131952233;
    public static final int eye_help_4 = 2131952234;
    public static final int eye_help_5 = 2131952235;
    public static final int eye_help_6 = 2131952236;
    public static final int eye_help_7 = 2131952237;
    public static final int eye_help_8 = 2131952238;
    public static final int eye_help_9 = 2131952239;
    /**
     * eye_help_next follows eye_help_9 at 2131952240, so the seventeen numbered eye_help_ fields
     * and this one take 18 consecutive values from 2131952223.
     */
    public static final int eye_help_next = 2131952240;
    public static final int eye_lashes = 2131952241;
    public static final int eye_liner = 2131952242;
    public static final int eye_mark = 2131952243;
    public static final int eye_really_exit = 2131952244;
    public static final int eye_shadow = 2131952245;
    public static final int eye_start_new = 2131952246;
    public static final int eyebag = 2131952247;
    public static final int eyebrow = 2131952248;
    public static final int eyecolor = 2131952249;
    public static final int fab_transformation_scrim_behavior = 2131952250;
    public static final int fab_transformation_sheet_behavior = 2131952251;
    /**
     * The first of 15 blank finals in a row. The static block gives them 2131952252 through
     * 2131952266, in the same order they are declared here. Their numbers continue from
     * fab_transformation_sheet_behavior at 2131952251 and stop one below
     * face_lib_photo_edit_face_selection_button.
     */
    public static final int face_lib_cloud_processing_dialog_confirm_button;
    public static final int face_lib_cloud_processing_dialog_dismiss_button;
    public static final int face_lib_cloud_processing_dialog_text;
    public static final int face_lib_cloud_processing_dialog_title;
    public static final int face_lib_excessive_use_dialog_confirm_button;
    public static final int face_lib_excessive_use_dialog_text;
    public static final int face_lib_excessive_use_dialog_title;
    public static final int face_lib_excessive_use_dialog_upgrade_button;
    public static final int face_lib_excessive_use_upgrade_dialog_text;
    public static final int face_lib_excessive_use_upgrade_dialog_title;
    public static final int face_lib_photo_edit_apply_filter_progress_text;
    public static final int face_lib_photo_edit_exit_dialog_confirm_button;
    public static final int face_lib_photo_edit_exit_dialog_dismiss_button;
    public static final int face_lib_photo_edit_exit_dialog_text;
    public static final int face_lib_photo_edit_exit_dialog_title;
    /**
     * These four constants, 2131952267 to 2131952270, sit between two blank groups. Their numbers
     * fill the gap the static block skips between face_lib_photo_edit_exit_dialog_title at
     * 2131952266 and face_lib_photo_edit_filter_process_error_unknown_description at 2131952271.
     */
    public static final int face_lib_photo_edit_face_selection_button = 2131952267;
    public static final int face_lib_photo_edit_face_selection_description = 2131952268;
    public static final int face_lib_photo_edit_filter_apply_button = 2131952269;
    public static final int face_lib_photo_edit_filter_cancel_button = 2131952270;
    /**
     * The start of 17 more blank finals, assigned 2131952271 through 2131952287 in the static
     * block, one per field in declared order. A reader of any of them loads this class at run time
     * rather than inlining a number.
     */
    public static final int face_lib_photo_edit_filter_process_error_unknown_description;
    public static final int face_lib_photo_edit_filter_process_error_unknown_title;
    public static final int face_lib_photo_edit_process_almost_ready;
    public static final int face_lib_photo_edit_process_analyzing;
    public static final int face_lib_photo_edit_process_error_button_back;
    public static final int face_lib_photo_edit_process_error_button_try_again;
    public static final int face_lib_photo_edit_process_error_no_face_button_choose_photo;
    public static final int face_lib_photo_edit_process_error_no_face_description;
    public static final int face_lib_photo_edit_process_error_no_face_title;
    public static final int face_lib_photo_edit_process_error_no_internet_description;
    public static final int face_lib_photo_edit_process_error_no_internet_title;
    public static final int face_lib_photo_edit_process_error_unknown_description;
    public static final int face_lib_photo_edit_process_error_unknown_title;
    public static final int face_lib_photo_edit_process_error_wrong_timezone_button_go_back;
    public static final int face_lib_photo_edit_process_error_wrong_timezone_button_go_to_settings;
    public static final int face_lib_photo_edit_process_error_wrong_timezone_description;
    public static final int face_lib_photo_edit_process_error_wrong_timezone_title;
    /**
     * Three constants, 2131952288 to 2131952290, sit between the two last blank groups. Because
     * they are compile-time constants, their values can be inlined into other classes even though
     * their neighbours cannot.
     */
    public static final int face_lib_photo_edit_process_pro_card_button = 2131952288;
    public static final int face_lib_photo_edit_process_pro_card_description = 2131952289;
    public static final int face_lib_photo_edit_save_button = 2131952290;
    /**
     * The last four blank finals. The static block gives them 2131952291 to 2131952294 in the
     * order listed, closing the gap before face_lib_processing_bottom_sheet_title.
     */
    public static final int face_lib_photo_edit_save_dialog_discard_button;
    public static final int face_lib_photo_edit_save_dialog_save_button;
    public static final int face_lib_photo_edit_save_dialog_text;
    public static final int face_lib_photo_edit_save_dialog_title;
    /**
     * A constant at 2131952295, directly above the last blank value. From the first face_lib_
     * field through this one, 44 consecutive values are split between 38 static-block assignments
     * and 6 inline constants.
     */
    public static final int face_lib_processing_bottom_sheet_title = 2131952295;
    public static final int face_paint = 2131952296;
    public static final int facebook = 2131952297;
    public static final int facebook_app_id = 2131952298;
    /**
     * facebook_like_us skips 2131952299, so it is two above facebook_app_id. From here the numbers
     * run by one to filter_lib_white_balance at 2131952317, eighteen fields in all.
     */
    public static final int facebook_like_us = 2131952300;
    public static final int facebook_redirect_url = 2131952301;
    public static final int facebook_updated = 2131952302;
    public static final int facelib_compare_tip = 2131952303;
    public static final int facelib_edit_title = 2131952304;
    public static final int facelib_gender_tip = 2131952305;
    public static final int fade = 2131952306;
    public static final int fallback_menu_item_copy_link = 2131952307;
    public static final int fallback_menu_item_open_in_browser = 2131952308;
    public static final int fallback_menu_item_share_link = 2131952309;
    public static final int fb_hint = 2131952310;
    public static final int fb_upload = 2131952311;
    public static final int fcm_fallback_notification_channel_label = 2131952312;
    public static final int file_selector_error_message = 2131952313;
    public static final int film_strip = 2131952314;
    public static final int filter = 2131952315;
    public static final int filter_lib_exposure = 2131952316;
    public static final int filter_lib_white_balance = 2131952317;
    /**
     * fine_tune is 23 above filter_lib_white_balance. It starts a 42-field run that ends at
     * gallerylib_your_photos_with_emoji with 2131952381.
     */
    public static final int fine_tune = 2131952340;
    public static final int first_time_zoom_message = 2131952341;
    public static final int fit = 2131952342;
    public static final int fit_lib_aspect = 2131952343;
    public static final int fit_lib_background_blur = 2131952344;
    public static final int fit_lib_background_color = 2131952345;
    public static final int fit_lib_background_gradient = 2131952346;
    public static final int fit_lib_background_texture = 2131952347;
    public static final int fit_lib_gradient = 2131952348;
    public static final int flip = 2131952349;
    public static final int follow_instagram = 2131952350;
    public static final int follow_us_on_twitter = 2131952351;
    public static final int force_dialog = 2131952352;
    public static final int foundation = 2131952353;
    public static final int free_download = 2131952354;
    public static final int free_trial = 2131952355;
    public static final int full = 2131952356;
    public static final int gallery_lib_max = 2131952357;
    public static final int gallery_lib_next = 2131952358;
    public static final int gallery_lib_remove_all = 2131952359;
    public static final int gallery_message_select_one = 2131952360;
    public static final int gallery_no_more = 2131952361;
    public static final int gallery_photos = 2131952362;
    public static final int gallery_select_an_album = 2131952363;
    /**
     * The eighteen gallerylib_ fields use 2131952364 to 2131952381.
     * gallerylib_media_selection_title_specific_count is one above
     * gallerylib_media_selection_title only because its name sorts directly after it.
     */
    public static final int gallerylib_access_to_photos = 2131952364;
    public static final int gallerylib_all_medias = 2131952365;
    public static final int gallerylib_allow_access = 2131952366;
    public static final int gallerylib_go_to_settings = 2131952367;
    public static final int gallerylib_media_selection_title = 2131952368;
    public static final int gallerylib_media_selection_title_specific_count = 2131952369;
    public static final int gallerylib_message_items_eliminated = 2131952370;
    public static final int gallerylib_message_select_at_least = 2131952371;
    public static final int gallerylib_message_select_max = 2131952372;
    public static final int gallerylib_native_app_picker_google_photos = 2131952373;
    public static final int gallerylib_native_app_picker_my_device = 2131952374;
    public static final int gallerylib_partial_permission_message_manage_subtitle = 2131952375;
    public static final int gallerylib_partial_permission_message_subtitle = 2131952376;
    public static final int gallerylib_partial_permission_message_title = 2131952377;
    public static final int gallerylib_photos = 2131952378;
    public static final int gallerylib_storage_permission_required_allow = 2131952379;
    public static final int gallerylib_storage_permission_required_go_to_app_settings = 2131952380;
    public static final int gallerylib_your_photos_with_emoji = 2131952381;
    /**
     * A jump of two leaves 2131952382 unused. The five fields from get_artisan_pro through
     * glitch_feature_title then take 2131952383 to 2131952387.
     */
    public static final int get_artisan_pro = 2131952383;
    public static final int get_toonapp_pro = 2131952384;
    public static final int get_toonart_pro = 2131952385;
    public static final int glitch_cam = 2131952386;
    public static final int glitch_feature_title = 2131952387;
    /**
     * hashtag is 5 above glitch_feature_title. It begins a 49-field run, ending at hdr_fx_vignette
     * with 2131952440, that carries every hdr_fx_ name.
     */
    public static final int hashtag = 2131952392;
    public static final int hashtag_twitter = 2131952393;
    /**
     * The 47 hdr_fx_ fields span 2131952394 to 2131952440. Within the group the step is one, so
     * hdr_fx_vignette minus hdr_fx_after is 46, matching 46 lines of distance.
     */
    public static final int hdr_fx_after = 2131952394;
    public static final int hdr_fx_app_fx = 2131952395;
    public static final int hdr_fx_before = 2131952396;
    public static final int hdr_fx_before_after = 2131952397;
    public static final int hdr_fx_blue = 2131952398;
    public static final int hdr_fx_buy_channel = 2131952399;
    public static final int hdr_fx_buy_pro = 2131952400;
    public static final int hdr_fx_choose_smaller = 2131952401;
    public static final int hdr_fx_curve = 2131952402;
    public static final int hdr_fx_custom = 2131952403;
    public static final int hdr_fx_effect_warning = 2131952404;
    public static final int hdr_fx_full_res_pro_only = 2131952405;
    public static final int hdr_fx_gray = 2131952406;
    public static final int hdr_fx_green = 2131952407;
    public static final int hdr_fx_hdr = 2131952408;
    public static final int hdr_fx_hdr_circle = 2131952409;
    public static final int hdr_fx_high = 2131952410;
    public static final int hdr_fx_large = 2131952411;
    public static final int hdr_fx_level = 2131952412;
    public static final int hdr_fx_levels = 2131952413;
    public static final int hdr_fx_low = 2131952414;
    public static final int hdr_fx_medium = 2131952415;
    public static final int hdr_fx_opacity = 2131952416;
    public static final int hdr_fx_original = 2131952417;
    public static final int hdr_fx_overlay = 2131952418;
    public static final int hdr_fx_pref_directory_selected = 2131952419;
    public static final int hdr_fx_pro = 2131952420;
    public static final int hdr_fx_quality = 2131952421;
    public static final int hdr_fx_range = 2131952422;
    public static final int hdr_fx_red = 2131952423;
    public static final int hdr_fx_remove_ads = 2131952424;
    public static final int hdr_fx_reset_message = 2131952425;
    public static final int hdr_fx_rgb = 2131952426;
    public static final int hdr_fx_rotate = 2131952427;
    public static final int hdr_fx_saving_image = 2131952428;
    public static final int hdr_fx_saving_image_full = 2131952429;
    public static final int hdr_fx_select_dir = 2131952430;
    public static final int hdr_fx_sepia = 2131952431;
    public static final int hdr_fx_shade = 2131952432;
    public static final int hdr_fx_sharp = 2131952433;
    public static final int hdr_fx_slope = 2131952434;
    public static final int hdr_fx_small = 2131952435;
    public static final int hdr_fx_strenght = 2131952436;
    public static final int hdr_fx_threshold = 2131952437;
    public static final int hdr_fx_unsharp = 2131952438;
    public static final int hdr_fx_unsharp_message = 2131952439;
    public static final int hdr_fx_vignette = 2131952440;
    /**
     * hello_user skips 2131952441. The ten fields through high_res_cartoon then run by one to
     * 2131952451.
     */
    public static final int hello_user = 2131952442;
    public static final int help_color = 2131952443;
    public static final int help_gray = 2131952444;
    public static final int help_main = 2131952445;
    public static final int help_mask = 2131952446;
    public static final int help_pan = 2131952447;
    public static final int help_title = 2131952448;
    public static final int hide_bottom_view_on_scroll_behavior = 2131952449;
    public static final int high_res = 2131952450;
    public static final int high_res_cartoon = 2131952451;
    /**
     * A jump of three from high_res_cartoon to 2131952454 leaves two integers unused.
     * homepagelib_settings_new_homepage_style through how_to_erase then take four consecutive
     * values.
     */
    public static final int homepagelib_settings_new_homepage_style = 2131952454;
    public static final int homepagelib_toonify = 2131952455;
    public static final int how_to = 2131952456;
    public static final int how_to_erase = 2131952457;
    /**
     * hue is 134 above how_to_erase, the widest jump in the class, with 133 unused integers in
     * between. hue starts a 16-field run that ends at left with 2131952606.
     */
    public static final int hue = 2131952591;
    public static final int icon_content_description = 2131952592;
    public static final int icon_desc = 2131952593;
    public static final int image_desc = 2131952594;
    public static final int image_format_error_message = 2131952595;
    public static final int image_too_small = 2131952596;
    public static final int imageposterlib_poster = 2131952597;
    public static final int imagesharelib_others = 2131952598;
    public static final int instagram = 2131952599;
    public static final int install = 2131952600;
    public static final int intensity = 2131952601;
    public static final int iris = 2131952602;
    public static final int item_view_role_description = 2131952603;
    public static final int join_premium_plan = 2131952604;
    public static final int landscape = 2131952605;
    public static final int left = 2131952606;
    /**
     * light_fx_lib is 10 above left. It opens 35 consecutive values, ending at maq_makeup with
     * 2131952650.
     */
    public static final int light_fx_lib = 2131952616;
    public static final int lip = 2131952617;
    public static final int loading_image = 2131952618;
    public static final int loading_new_collection = 2131952619;
    public static final int lock_screen_orientation = 2131952620;
    public static final int loop = 2131952621;
    public static final int lyrebirdlib_buy_pro = 2131952622;
    /**
     * The fifteen m3_ fields take 2131952623 through 2131952637. The _accelerate and _decelerate
     * variants follow each base name because they sort after it as text.
     */
    public static final int m3_ref_typeface_brand_medium = 2131952623;
    public static final int m3_ref_typeface_brand_regular = 2131952624;
    public static final int m3_ref_typeface_plain_medium = 2131952625;
    public static final int m3_ref_typeface_plain_regular = 2131952626;
    public static final int m3_sys_motion_easing_emphasized = 2131952627;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131952628;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131952629;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131952630;
    public static final int m3_sys_motion_easing_legacy = 2131952631;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131952632;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131952633;
    public static final int m3_sys_motion_easing_linear = 2131952634;
    public static final int m3_sys_motion_easing_standard = 2131952635;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131952636;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131952637;
    public static final int magazine = 2131952638;
    public static final int magic = 2131952639;
    public static final int magic_lib_almost_ready = 2131952640;
    public static final int magic_lib_applying = 2131952641;
    public static final int magic_lib_applying_into = 2131952642;
    public static final int magic_lib_completed = 2131952643;
    public static final int magic_lib_completing = 2131952644;
    public static final int magic_lib_downloading_magic = 2131952645;
    public static final int magic_lib_preparing = 2131952646;
    public static final int magic_lib_store = 2131952647;
    public static final int magnifyview_position = 2131952648;
    public static final int manual = 2131952649;
    public static final int maq_makeup = 2131952650;
    /**
     * marketlib_shop skips 2131952651. It begins a 38-field run to menu_item_share at 2131952689,
     * covering the material_ and menu_ groups.
     */
    public static final int marketlib_shop = 2131952652;
    public static final int mask_edit_lib_clear = 2131952653;
    public static final int mask_edit_lib_paint = 2131952654;
    /**
     * The material_ fields, from material_clock_display_divider through
     * material_timepicker_text_input_mode_description, take 22 consecutive values, 2131952655 to
     * 2131952676. maximum_res follows them at 2131952677.
     */
    public static final int material_clock_display_divider = 2131952655;
    public static final int material_clock_toggle_content_description = 2131952656;
    public static final int material_hour_24h_suffix = 2131952657;
    public static final int material_hour_selection = 2131952658;
    public static final int material_hour_suffix = 2131952659;
    public static final int material_minute_selection = 2131952660;
    public static final int material_minute_suffix = 2131952661;
    public static final int material_motion_easing_accelerated = 2131952662;
    public static final int material_motion_easing_decelerated = 2131952663;
    public static final int material_motion_easing_emphasized = 2131952664;
    public static final int material_motion_easing_linear = 2131952665;
    public static final int material_motion_easing_standard = 2131952666;
    public static final int material_slider_range_end = 2131952667;
    public static final int material_slider_range_start = 2131952668;
    public static final int material_slider_value = 2131952669;
    public static final int material_timepicker_am = 2131952670;
    public static final int material_timepicker_clock_mode_description = 2131952671;
    public static final int material_timepicker_hour = 2131952672;
    public static final int material_timepicker_minute = 2131952673;
    public static final int material_timepicker_pm = 2131952674;
    public static final int material_timepicker_select_time = 2131952675;
    public static final int material_timepicker_text_input_mode_description = 2131952676;
    public static final int maximum_res = 2131952677;
    public static final int menu_button_contact_with_us = 2131952678;
    public static final int menu_button_post_to_instagram = 2131952679;
    public static final int menu_button_post_to_tweet = 2131952680;
    public static final int menu_button_post_to_whatsapp = 2131952681;
    public static final int menu_button_save_image_text = 2131952682;
    public static final int menu_button_save_session_text = 2131952683;
    public static final int menu_button_share_facebook = 2131952684;
    public static final int menu_button_share_image_text = 2131952685;
    public static final int menu_item_about = 2131952686;
    public static final int menu_item_moreapps = 2131952687;
    public static final int menu_item_rate = 2131952688;
    public static final int menu_item_share = 2131952689;
    /**
     * mirror_3d_1 is 22 above menu_item_share. Its group sorts as text, 1 then 10 through 19, then
     * 2. So mirror_3d_1 + 1 = 2131952712 is mirror_3d_10, and mirror_3d_2 sits at 2131952722, one
     * above mirror_3d_19. Values cannot be derived from the digit in the name.
     */
    public static final int mirror_3d_1 = 2131952711;
    public static final int mirror_3d_10 = 2131952712;
    public static final int mirror_3d_11 = 2131952713;
    public static final int mirror_3d_12 = 2131952714;
    public static final int mirror_3d_13 = 2131952715;
    public static final int mirror_3d_14 = 2131952716;
    public static final int mirror_3d_15 = 2131952717;
    public static final int mirror_3d_16 = 2131952718;
    public static final int mirror_3d_17 = 2131952719;
    public static final int mirror_3d_18 = 2131952720;
    public static final int mirror_3d_19 = 2131952721;
    public static final int mirror_3d_2 = 2131952722;
    public static final int mirror_3d_20 = 2131952723;
    public static final int mirror_3d_21 = 2131952724;
    public static final int mirror_3d_22 = 2131952725;
    public static final int mirror_3d_23 = 2131952726;
    public static final int mirror_3d_24 = 2131952727;
    /**
     * mirror_3d_3 is 5 above mirror_3d_24, the only break inside the group. mirror_3d_3 through
     * mirror_3d_9 then take 2131952732 to 2131952738. A loop stepping through the group by adding
     * one would land on integers that belong to no field.
     */
    public static final int mirror_3d_3 = 2131952732;
    public static final int mirror_3d_4 = 2131952733;
    public static final int mirror_3d_5 = 2131952734;
    public static final int mirror_3d_6 = 2131952735;
    public static final int mirror_3d_7 = 2131952736;
    public static final int mirror_3d_8 = 2131952737;
    public static final int mirror_3d_9 = 2131952738;
    public static final int mirror_feature_title = 2131952739;
    public static final int mirror_lib_footer_edit = 2131952740;
    public static final int mirror_lib_footer_effect = 2131952741;
    public static final int mirror_lib_footer_frame = 2131952742;
    public static final int mirror_lib_footer_mirror = 2131952743;
    public static final int mirror_lib_footer_ratio = 2131952744;
    public static final int mirror_lib_footer_shape = 2131952745;
    public static final int mirror_lib_footer_sticker = 2131952746;
    public static final int mirror_lib_footer_text = 2131952747;
    public static final int mirror_lib_more_apps_later = 2131952748;
    public static final int mirror_lib_more_apps_message = 2131952749;
    public static final int mirror_lib_select_blur = 2131952750;
    public static final int mirror_lib_select_collage = 2131952751;
    public static final int mirror_lib_select_house_ad_button = 2131952752;
    public static final int mirror_lib_select_mirror = 2131952753;
    public static final int mirror_lib_select_mirror_cam = 2131952754;
    public static final int mirror_lib_select_rate = 2131952755;
    /**
     * mirror_model_ numbers also sort as text: 0, 1, 10 through 15, then 2 through 9, on
     * 2131952756 to 2131952771. For example, mirror_model_0 + 2 = 2131952758 is mirror_model_10,
     * while mirror_model_2 is 2131952764.
     */
    public static final int mirror_model_0 = 2131952756;
    public static final int mirror_model_1 = 2131952757;
    public static final int mirror_model_10 = 2131952758;
    public static final int mirror_model_11 = 2131952759;
    public static final int mirror_model_12 = 2131952760;
    public static final int mirror_model_13 = 2131952761;
    public static final int mirror_model_14 = 2131952762;
    public static final int mirror_model_15 = 2131952763;
    public static final int mirror_model_2 = 2131952764;
    public static final int mirror_model_3 = 2131952765;
    public static final int mirror_model_4 = 2131952766;
    public static final int mirror_model_5 = 2131952767;
    public static final int mirror_model_6 = 2131952768;
    public static final int mirror_model_7 = 2131952769;
    public static final int mirror_model_8 = 2131952770;
    public static final int mirror_model_9 = 2131952771;
    public static final int more = 2131952772;
    public static final int more_apps_activity_title = 2131952773;
    public static final int more_apps_dialog_message = 2131952774;
    public static final int mouth_closed = 2131952775;
    public static final int mouth_open = 2131952776;
    /**
     * The 62 mtrl_ fields run from 2131952777 to 2131952838 without a gap. The mtrl_picker_ names
     * alone take 37 of those values, from 2131952792 to 2131952828.
     */
    public static final int mtrl_badge_numberless_content_description = 2131952777;
    public static final int mtrl_checkbox_button_icon_path_checked = 2131952778;
    public static final int mtrl_checkbox_button_icon_path_group_name = 2131952779;
    public static final int mtrl_checkbox_button_icon_path_indeterminate = 2131952780;
    public static final int mtrl_checkbox_button_icon_path_name = 2131952781;
    public static final int mtrl_checkbox_button_path_checked = 2131952782;
    public static final int mtrl_checkbox_button_path_group_name = 2131952783;
    public static final int mtrl_checkbox_button_path_name = 2131952784;
    public static final int mtrl_checkbox_button_path_unchecked = 2131952785;
    public static final int mtrl_checkbox_state_description_checked = 2131952786;
    public static final int mtrl_checkbox_state_description_indeterminate = 2131952787;
    public static final int mtrl_checkbox_state_description_unchecked = 2131952788;
    public static final int mtrl_chip_close_icon_content_description = 2131952789;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131952790;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131952791;
    public static final int mtrl_picker_a11y_next_month = 2131952792;
    public static final int mtrl_picker_a11y_prev_month = 2131952793;
    public static final int mtrl_picker_announce_current_range_selection = 2131952794;
    public static final int mtrl_picker_announce_current_selection = 2131952795;
    public static final int mtrl_picker_announce_current_selection_none = 2131952796;
    public static final int mtrl_picker_cancel = 2131952797;
    public static final int mtrl_picker_confirm = 2131952798;
    public static final int mtrl_picker_date_header_selected = 2131952799;
    public static final int mtrl_picker_date_header_title = 2131952800;
    public static final int mtrl_picker_date_header_unselected = 2131952801;
    public static final int mtrl_picker_day_of_week_column_header = 2131952802;
    public static final int mtrl_picker_end_date_description = 2131952803;
    public static final int mtrl_picker_invalid_format = 2131952804;
    public static final int mtrl_picker_invalid_format_example = 2131952805;
    public static final int mtrl_picker_invalid_format_use = 2131952806;
    public static final int mtrl_picker_invalid_range = 2131952807;
    public static final int mtrl_picker_navigate_to_current_year_description = 2131952808;
    public static final int mtrl_picker_navigate_to_year_description = 2131952809;
    public static final int mtrl_picker_out_of_range = 2131952810;
    public static final int mtrl_picker_range_header_only_end_selected = 2131952811;
    public static final int mtrl_picker_range_header_only_start_selected = 2131952812;
    public static final int mtrl_picker_range_header_selected = 2131952813;
    public static final int mtrl_picker_range_header_title = 2131952814;
    public static final int mtrl_picker_range_header_unselected = 2131952815;
    public static final int mtrl_picker_save = 2131952816;
    public static final int mtrl_picker_start_date_description = 2131952817;
    public static final int mtrl_picker_text_input_date_hint = 2131952818;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131952819;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131952820;
    public static final int mtrl_picker_text_input_day_abbr = 2131952821;
    public static final int mtrl_picker_text_input_month_abbr = 2131952822;
    public static final int mtrl_picker_text_input_year_abbr = 2131952823;
    public static final int mtrl_picker_today_description = 2131952824;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131952825;
    public static final int mtrl_picker_toggle_to_day_selection = 2131952826;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131952827;
    public static final int mtrl_picker_toggle_to_year_selection = 2131952828;
    public static final int mtrl_switch_thumb_group_name = 2131952829;
    public static final int mtrl_switch_thumb_path_checked = 2131952830;
    public static final int mtrl_switch_thumb_path_morphing = 2131952831;
    public static final int mtrl_switch_thumb_path_name = 2131952832;
    public static final int mtrl_switch_thumb_path_pressed = 2131952833;
    public static final int mtrl_switch_thumb_path_unchecked = 2131952834;
    public static final int mtrl_switch_track_decoration_path = 2131952835;
    public static final int mtrl_switch_track_path = 2131952836;
    public static final int mtrl_timepicker_cancel = 2131952837;
    public static final int mtrl_timepicker_confirm = 2131952838;
    public static final int multi_months = 2131952839;
    public static final int music = 2131952840;
    public static final int music_volume = 2131952841;
    public static final int my_music = 2131952842;
    public static final int my_subscription = 2131952843;
    public static final int native_body = 2131952844;
    public static final int native_headline = 2131952845;
    public static final int native_media_view = 2131952846;
    public static final int no = 2131952847;
    public static final int no_active_subscription = 2131952848;
    public static final int no_camera_app_error = 2131952849;
    public static final int no_email_intent = 2131952850;
    public static final int no_face_app = 2131952851;
    public static final int no_face_error = 2131952852;
    public static final int no_face_found = 2131952853;
    public static final int no_friends_selected = 2131952854;
    public static final int no_instagram_app = 2131952855;
    public static final int no_messenger_app = 2131952856;
    public static final int no_network_dialog_title = 2131952857;
    public static final int no_place_selected = 2131952858;
    public static final int no_sdcard_message = 2131952859;
    public static final int no_trial = 2131952860;
    public static final int no_watermark = 2131952861;
    public static final int no_whatsapp_app = 2131952862;
    /**
     * normal_res skips 2131952863. It starts a 39-field run that ends at pattern_manage with
     * 2131952902.
     */
    public static final int normal_res = 2131952864;
    public static final int nose_beauty = 2131952865;
    public static final int not_now = 2131952866;
    public static final int notifications_permission_confirm = 2131952867;
    public static final int notifications_permission_decline = 2131952868;
    public static final int notifications_permission_title = 2131952869;
    public static final int offline_dialog_image_description = 2131952870;
    public static final int offline_dialog_text = 2131952871;
    public static final int offline_notification_title = 2131952872;
    public static final int offline_notification_title_with_advertiser = 2131952873;
    public static final int offline_opt_in_confirm = 2131952874;
    public static final int offline_opt_in_decline = 2131952875;
    public static final int offline_opt_in_message = 2131952876;
    public static final int offline_opt_in_title = 2131952877;
    public static final int ok = 2131952878;
    public static final int onboarding_background_subtitle = 2131952879;
    public static final int onboarding_background_title = 2131952880;
    public static final int onboarding_drip_subtitle = 2131952881;
    public static final int onboarding_drip_title = 2131952882;
    public static final int onboarding_motion_subtitle = 2131952883;
    public static final int onboarding_motion_title = 2131952884;
    public static final int onboarding_spiral_subtitle = 2131952885;
    public static final int onboarding_spiral_title = 2131952886;
    public static final int onboarding_weekly_content_subtitle = 2131952887;
    public static final int onboarding_weekly_content_title = 2131952888;
    public static final int onboarding_welcome_subtitle = 2131952889;
    public static final int onboarding_welcome_title = 2131952890;
    public static final int one_click_art = 2131952891;
    public static final int only_images = 2131952892;
    public static final int open_large_image = 2131952893;
    public static final int open_mouth = 2131952894;
    public static final int original = 2131952895;
    public static final int password_toggle_content_description = 2131952896;
    public static final int path_password_eye = 2131952897;
    public static final int path_password_eye_mask_strike_through = 2131952898;
    public static final int path_password_eye_mask_visible = 2131952899;
    public static final int path_password_strike_through = 2131952900;
    public static final int pattern = 2131952901;
    public static final int pattern_manage = 2131952902;
    /**
     * permission_education_message is 52 above pattern_manage, with 51 unused integers in between.
     * It begins a 49-field run to price_weekly at 2131953002.
     */
    public static final int permission_education_message = 2131952954;
    public static final int permission_education_title = 2131952955;
    public static final int permission_neverask = 2131952956;
    public static final int permission_not_granted = 2131952957;
    public static final int permission_warn_camera = 2131952958;
    public static final int permission_warn_mic = 2131952959;
    public static final int permission_warn_storage = 2131952960;
    public static final int permission_warning = 2131952961;
    public static final int photo = 2131952962;
    public static final int photo_activity_no_camera = 2131952963;
    public static final int photo_activity_share_title = 2131952964;
    public static final int photo_actvity_app_recommand = 2131952965;
    public static final int photo_post = 2131952966;
    public static final int photoeditorlib_flip = 2131952967;
    public static final int pick_seattle_place = 2131952968;
    public static final int pip_lib_background = 2131952969;
    public static final int pip_lib_both = 2131952970;
    public static final int pip_lib_connection_error = 2131952971;
    public static final int pip_lib_download_error = 2131952972;
    public static final int pip_lib_file_download_error = 2131952973;
    public static final int pip_lib_filter = 2131952974;
    public static final int pip_lib_foreground = 2131952975;
    public static final int pip_lib_library = 2131952976;
    public static final int pip_lib_no_network = 2131952977;
    public static final int pip_lib_pip = 2131952978;
    public static final int pip_lib_replace = 2131952979;
    public static final int pip_lib_select_image = 2131952980;
    public static final int pip_lib_sticker = 2131952981;
    public static final int pip_lib_text = 2131952982;
    public static final int play_version_url = 2131952983;
    public static final int pleaseWait = 2131952984;
    public static final int please_login_play_store = 2131952985;
    public static final int plurals_more = 2131952986;
    public static final int pop_art_lib = 2131952987;
    public static final int portrait = 2131952988;
    public static final int portrait_feature = 2131952989;
    public static final int prefs_save_high_res_summary = 2131952990;
    public static final int prefs_save_high_res_title = 2131952991;
    public static final int prefs_share_app = 2131952992;
    public static final int premium = 2131952993;
    public static final int premium_plan_terms = 2131952994;
    public static final int preview = 2131952995;
    public static final int preview_text = 2131952996;
    /**
     * price_per_month2 is its own constant, one above price_per_month. The trailing digit is part
     * of its name, and nothing in the class computes one from the other.
     */
    public static final int price_monthly = 2131952997;
    public static final int price_per_month = 2131952998;
    public static final int price_per_month2 = 2131952999;
    public static final int price_per_week = 2131953000;
    public static final int price_per_year = 2131953001;
    public static final int price_weekly = 2131953002;
    /**
     * pro_plan_description stands alone at 2131953004. The integers 2131953003, 2131953005 and
     * 2131953006 belong to no field.
     */
    public static final int pro_plan_description = 2131953004;
    /**
     * promo_button_color_effect is 3 above pro_plan_description. It opens 75 consecutive values,
     * ending at reverse_completed with 2131953081, across the promo_, promote_, purchase_, rate_
     * and remove_ names.
     */
    public static final int promo_button_color_effect = 2131953007;
    public static final int promo_button_color_splash = 2131953008;
    public static final int promo_button_insta_square = 2131953009;
    public static final int promo_button_mirror_image = 2131953010;
    public static final int promo_button_no_crop = 2131953011;
    public static final int promo_button_photo_collage = 2131953012;
    public static final int promo_button_pip_beauty = 2131953013;
    public static final int promo_button_pip_camera = 2131953014;
    public static final int promo_button_pip_collage = 2131953015;
    public static final int promo_free = 2131953016;
    public static final int promo_install = 2131953017;
    public static final int promo_list_text_clone = 2131953018;
    public static final int promo_list_text_collage_image = 2131953019;
    public static final int promo_list_text_hdr = 2131953020;
    public static final int promo_list_text_mirror_collage_image = 2131953021;
    public static final int promo_list_text_mirror_image = 2131953022;
    public static final int promo_list_text_planet = 2131953023;
    public static final int promo_list_text_splash = 2131953024;
    public static final int promo_list_text_square = 2131953025;
    public static final int promo_list_title_clone = 2131953026;
    public static final int promo_list_title_collage_image = 2131953027;
    public static final int promo_list_title_hdr = 2131953028;
    public static final int promo_list_title_mirror_collage_image = 2131953029;
    public static final int promo_list_title_mirror_image = 2131953030;
    public static final int promo_list_title_planet = 2131953031;
    public static final int promo_list_title_splash = 2131953032;
    public static final int promo_list_title_square = 2131953033;
    public static final int promo_mirror_message = 2131953034;
    public static final int promo_no = 2131953035;
    public static final int promo_pip_cam_message = 2131953036;
    public static final int promo_pip_collage_message = 2131953037;
    public static final int promo_sure = 2131953038;
    /**
     * promote_text_1 to promote_text_3 take 2131953039 to 2131953041. With only single digits,
     * name order and value order agree here, so promote_text_3 is promote_text_1 + 2.
     */
    public static final int promote_text_1 = 2131953039;
    public static final int promote_text_2 = 2131953040;
    public static final int promote_text_3 = 2131953041;
    public static final int prompt_landmark = 2131953042;
    public static final int prompt_permission_camera_storage = 2131953043;
    public static final int purchase_manage_payment = 2131953044;
    public static final int purchase_policy_link = 2131953045;
    public static final int purchase_terms_link = 2131953046;
    public static final int quit_button = 2131953047;
    public static final int rate_app = 2131953048;
    public static final int rate_dialog_no = 2131953049;
    public static final int rate_dialog_rate_now = 2131953050;
    public static final int rate_dialog_remind_me = 2131953051;
    public static final int rate_request_enjoy = 2131953052;
    public static final int rate_request_enjoy_not = 2131953053;
    public static final int rate_request_enjoy_yes = 2131953054;
    public static final int rate_request_feedback = 2131953055;
    public static final int rate_request_rate = 2131953056;
    public static final int rate_request_rate_no = 2131953057;
    public static final int rate_request_rate_yes = 2131953058;
    public static final int rb_blur = 2131953059;
    public static final int rb_emboss = 2131953060;
    public static final int rb_normal = 2131953061;
    public static final int rb_transparent = 2131953062;
    public static final int recommand_message = 2131953063;
    public static final int recommend_name_first = 2131953064;
    public static final int recommend_name_second = 2131953065;
    public static final int recommend_url_first = 2131953066;
    public static final int recommend_url_second = 2131953067;
    public static final int recommended = 2131953068;
    public static final int recurring_billing_info = 2131953069;
    public static final int remove_ads = 2131953070;
    public static final int remove_ads_continue = 2131953071;
    public static final int remove_ads_desc = 2131953072;
    public static final int remove_ads_try_for_free = 2131953073;
    public static final int repair = 2131953074;
    public static final int reset = 2131953075;
    public static final int reset_makeup = 2131953076;
    public static final int restart_app = 2131953077;
    public static final int restore_subscription = 2131953078;
    public static final int retry = 2131953079;
    public static final int reverse = 2131953080;
    public static final int reverse_completed = 2131953081;
    /**
     * right skips 2131953082. It starts the longest unbroken stretch in the class: 190 fields from
     * 2131953083 to sticker_snap2 at 2131953272.
     */
    public static final int right = 2131953083;
    public static final int rr_enjoy = 2131953084;
    public static final int rr_enjoy_feedback = 2131953085;
    public static final int rr_enjoy_not_now = 2131953086;
    public static final int rr_enjoy_rate = 2131953087;
    public static final int rr_enjoy_sure = 2131953088;
    public static final int rr_five_star = 2131953089;
    public static final int rr_love = 2131953090;
    public static final int rr_share_love = 2131953091;
    public static final int s1 = 2131953092;
    public static final int s2 = 2131953093;
    public static final int s3 = 2131953094;
    public static final int s4 = 2131953095;
    public static final int s5 = 2131953096;
    public static final int s6 = 2131953097;
    public static final int s7 = 2131953098;
    public static final int saveAlert = 2131953099;
    public static final int save_follow_us = 2131953100;
    public static final int save_image_choose_one = 2131953101;
    public static final int save_image_created = 2131953102;
    public static final int save_image_directory_error_message = 2131953103;
    /**
     * save_image_lib_Frame has an upper-case F, which sorts before every lower-case letter. So it
     * is the first save_image_lib_ field, at 2131953104, with save_image_lib_beauty one above it.
     */
    public static final int save_image_lib_Frame = 2131953104;
    public static final int save_image_lib_beauty = 2131953105;
    public static final int save_image_lib_blur = 2131953106;
    public static final int save_image_lib_camera = 2131953107;
    public static final int save_image_lib_collage = 2131953108;
    public static final int save_image_lib_footer_edit = 2131953109;
    public static final int save_image_lib_footer_effect = 2131953110;
    public static final int save_image_lib_footer_mirror = 2131953111;
    public static final int save_image_lib_footer_ratio = 2131953112;
    public static final int save_image_lib_footer_shape = 2131953113;
    public static final int save_image_lib_footer_sticker = 2131953114;
    public static final int save_image_lib_footer_text = 2131953115;
    public static final int save_image_lib_gallery = 2131953116;
    public static final int save_image_lib_grid = 2131953117;
    public static final int save_image_lib_image_saved_message = 2131953118;
    public static final int save_image_lib_loading_error_message = 2131953119;
    public static final int save_image_lib_mirror = 2131953120;
    public static final int save_image_lib_more_apps_later = 2131953121;
    public static final int save_image_lib_more_apps_message = 2131953122;
    public static final int save_image_lib_no_camera = 2131953123;
    public static final int save_image_lib_no_email_app = 2131953124;
    public static final int save_image_lib_no_gallery = 2131953125;
    public static final int save_image_lib_open_large_pic = 2131953126;
    public static final int save_image_lib_other_apps = 2131953127;
    public static final int save_image_lib_pip = 2131953128;
    public static final int save_image_lib_press_back = 2131953129;
    public static final int save_image_lib_promo_mirror_collage = 2131953130;
    public static final int save_image_lib_rate = 2131953131;
    public static final int save_image_lib_save_image_message = 2131953132;
    public static final int save_image_lib_save_no = 2131953133;
    public static final int save_image_lib_saving_message = 2131953134;
    public static final int save_image_lib_scrapbook = 2131953135;
    public static final int save_image_lib_select_blur = 2131953136;
    public static final int save_image_lib_select_grid = 2131953137;
    public static final int save_image_lib_select_house_ad_button = 2131953138;
    public static final int save_image_lib_select_mirror_cam = 2131953139;
    public static final int save_image_lib_select_rate = 2131953140;
    public static final int save_image_lib_shape = 2131953141;
    public static final int save_image_lib_single_editor = 2131953142;
    public static final int save_image_lib_size = 2131953143;
    public static final int save_image_lib_square = 2131953144;
    public static final int save_image_menu_item_face = 2131953145;
    public static final int save_image_menu_item_home = 2131953146;
    public static final int save_image_menu_item_inst = 2131953147;
    public static final int save_image_menu_item_moreapps = 2131953148;
    public static final int save_image_menu_item_rate = 2131953149;
    public static final int save_image_menu_item_share = 2131953150;
    public static final int save_image_menu_item_twitter = 2131953151;
    public static final int save_image_no_twitter_app = 2131953152;
    public static final int save_image_rate = 2131953153;
    public static final int save_image_send_email = 2131953154;
    public static final int save_option_more = 2131953155;
    public static final int save_percent = 2131953156;
    public static final int save_share = 2131953157;
    public static final int save_to_gallery = 2131953158;
    public static final int save_with_percent_sign = 2131953159;
    public static final int saved = 2131953160;
    public static final int saved_sessions = 2131953161;
    public static final int saved_to_gallery = 2131953162;
    public static final int saving_session_data = 2131953163;
    public static final int search_menu_title = 2131953164;
    public static final int searchbar_scrolling_view_behavior = 2131953165;
    public static final int searchview_clear_text_content_description = 2131953166;
    public static final int searchview_navigation_content_description = 2131953167;
    /**
     * The ten segmentationlib_ fields take 2131953168 to 2131953177, and the seven
     * segmentationuilib_ fields follow directly with 2131953178 to 2131953184.
     */
    public static final int segmentationlib_add_outline = 2131953168;
    public static final int segmentationlib_color = 2131953169;
    public static final int segmentationlib_dash = 2131953170;
    public static final int segmentationlib_density = 2131953171;
    public static final int segmentationlib_length = 2131953172;
    public static final int segmentationlib_motion = 2131953173;
    public static final int segmentationlib_outline = 2131953174;
    public static final int segmentationlib_outline_delete_dialog_title = 2131953175;
    public static final int segmentationlib_shape = 2131953176;
    public static final int segmentationlib_text = 2131953177;
    public static final int segmentationuilib_congrats = 2131953178;
    public static final int segmentationuilib_oops = 2131953179;
    public static final int segmentationuilib_premium_items_unlocked = 2131953180;
    public static final int segmentationuilib_unlock_all_items = 2131953181;
    public static final int segmentationuilib_unlock_failed = 2131953182;
    public static final int segmentationuilib_watch = 2131953183;
    public static final int segmentationuilib_watch_video_to_unlock = 2131953184;
    public static final int select_again = 2131953185;
    public static final int select_camera = 2131953186;
    public static final int select_collage = 2131953187;
    public static final int select_face = 2131953188;
    public static final int select_gallery = 2131953189;
    public static final int select_more_apps = 2131953190;
    public static final int send_to_email = 2131953191;
    public static final int session_delete_context_menu_message = 2131953192;
    public static final int session_delete_context_menu_title = 2131953193;
    public static final int session_delete_message = 2131953194;
    public static final int session_item_message = 2131953195;
    public static final int settings = 2131953196;
    public static final int settings_policy_subtitle = 2131953197;
    public static final int settings_rate_subtitle = 2131953198;
    public static final int settings_restore_subtitle = 2131953199;
    public static final int settings_share_subtitle = 2131953200;
    public static final int settings_terms_of_use_subtitle = 2131953201;
    public static final int showing_ads = 2131953202;
    public static final int side_sheet_accessibility_pane_title = 2131953203;
    public static final int side_sheet_behavior = 2131953204;
    public static final int single_month = 2131953205;
    public static final int sketch = 2131953206;
    public static final int sketch_datetime_adjust = 2131953207;
    public static final int sketch_feature_title = 2131953208;
    public static final int sketch_lib_tab_item_glitch = 2131953209;
    public static final int sketch_lib_tab_item_thickness = 2131953210;
    public static final int sketch_line = 2131953211;
    public static final int skin = 2131953212;
    public static final int skin_tone = 2131953213;
    public static final int slim = 2131953214;
    public static final int slimming = 2131953215;
    public static final int smooth = 2131953216;
    public static final int smoothingFace = 2131953217;
    public static final int social = 2131953218;
    public static final int speed = 2131953219;
    public static final int spiral_feature_title = 2131953220;
    public static final int spiral_title = 2131953221;
    public static final int split = 2131953222;
    public static final int square_lib_blur = 2131953223;
    public static final int square_lib_cascade_number = 2131953224;
    public static final int square_lib_footer_background = 2131953225;
    public static final int square_lib_footer_blur = 2131953226;
    public static final int square_lib_footer_cascade = 2131953227;
    public static final int square_lib_footer_crop = 2131953228;
    public static final int square_lib_footer_filter = 2131953229;
    public static final int square_lib_footer_frame = 2131953230;
    public static final int square_lib_footer_fx = 2131953231;
    public static final int square_lib_footer_sticker = 2131953232;
    public static final int square_lib_footer_text = 2131953233;
    public static final int square_lib_footer_tools = 2131953234;
    public static final int square_lib_load_error = 2131953235;
    public static final int square_lib_rotate_fit_fill = 2131953236;
    public static final int square_lib_rotate_fit_inside = 2131953237;
    public static final int square_lib_rotate_left = 2131953238;
    public static final int square_lib_rotate_right = 2131953239;
    public static final int square_lib_save_message = 2131953240;
    public static final int square_lib_save_no = 2131953241;
    public static final int square_lib_saving_message = 2131953242;
    public static final int start_new_session = 2131953243;
    public static final int status_bar_notification_info_overflow = 2131953244;
    public static final int status_update = 2131953245;
    public static final int sticker_animals = 2131953246;
    public static final int sticker_cat = 2131953247;
    public static final int sticker_choose_limit = 2131953248;
    public static final int sticker_feature_title = 2131953249;
    public static final int sticker_flower_crown = 2131953250;
    public static final int sticker_items_selected = 2131953251;
    public static final int sticker_items_selected_zero = 2131953252;
    public static final int sticker_lib_add_sticker = 2131953253;
    public static final int sticker_navigation_name_list_accesories = 2131953254;
    public static final int sticker_navigation_name_list_animal = 2131953255;
    public static final int sticker_navigation_name_list_beard = 2131953256;
    public static final int sticker_navigation_name_list_birds = 2131953257;
    public static final int sticker_navigation_name_list_candy = 2131953258;
    public static final int sticker_navigation_name_list_comic = 2131953259;
    /**
     * Only emoji_1, emoji_2 and emoji_4 exist in this list, on consecutive values. So
     * sticker_navigation_name_list_emoji_4 is emoji_2 + 1 = 2131953262, not emoji_2 + 2.
     */
    public static final int sticker_navigation_name_list_emoji_1 = 2131953260;
    public static final int sticker_navigation_name_list_emoji_2 = 2131953261;
    public static final int sticker_navigation_name_list_emoji_4 = 2131953262;
    public static final int sticker_navigation_name_list_flag = 2131953263;
    public static final int sticker_navigation_name_list_glasses = 2131953264;
    public static final int sticker_navigation_name_list_hat = 2131953265;
    public static final int sticker_navigation_name_list_love = 2131953266;
    public static final int sticker_navigation_name_list_monsters = 2131953267;
    public static final int sticker_navigation_name_list_wig = 2131953268;
    public static final int sticker_new = 2131953269;
    public static final int sticker_rainbow = 2131953270;
    public static final int sticker_snap = 2131953271;
    public static final int sticker_snap2 = 2131953272;
    /**
     * string_clone_count skips 2131953273. The ten fields through successfully_posted_post then
     * take 2131953274 to 2131953283.
     */
    public static final int string_clone_count = 2131953274;
    public static final int subscribe_now = 2131953275;
    public static final int subscription_monthly_label = 2131953276;
    public static final int subscription_most_popular = 2131953277;
    public static final int subscription_restored = 2131953278;
    public static final int subscription_six_monthly_label = 2131953279;
    public static final int subscription_weekly_label = 2131953280;
    public static final int subscription_yearly_label = 2131953281;
    public static final int success = 2131953282;
    public static final int successfully_posted_post = 2131953283;
    /**
     * tag_is_from_user_lock is 32 above successfully_posted_post. It starts a 29-field run that
     * ends at title_hdr with 2131953343.
     */
    public static final int tag_is_from_user_lock = 2131953315;
    public static final int tattoo = 2131953316;
    public static final int teeth = 2131953317;
    public static final int text_clone = 2131953318;
    public static final int text_collage_image = 2131953319;
    public static final int text_editor_lib_add_text = 2131953320;
    public static final int text_editor_lib_character = 2131953321;
    public static final int text_editor_lib_font_color = 2131953322;
    public static final int text_editor_lib_hello = 2131953323;
    public static final int text_editor_lib_position = 2131953324;
    public static final int text_editor_lib_presets = 2131953325;
    public static final int text_editor_lib_stroke = 2131953326;
    public static final int text_hdr = 2131953327;
    public static final int text_lib_menu_align = 2131953328;
    public static final int text_lib_menu_color = 2131953329;
    public static final int text_lib_menu_font = 2131953330;
    public static final int text_lib_menu_keyboard = 2131953331;
    public static final int text_mirror_collage_image = 2131953332;
    public static final int text_mirror_image = 2131953333;
    public static final int text_planet = 2131953334;
    public static final int text_splash = 2131953335;
    public static final int text_splash_free = 2131953336;
    public static final int text_square = 2131953337;
    public static final int tilt_linear = 2131953338;
    public static final int tilt_none = 2131953339;
    public static final int tilt_radial = 2131953340;
    public static final int title_clone = 2131953341;
    public static final int title_collage_image = 2131953342;
    public static final int title_hdr = 2131953343;
    /**
     * title_mirror_collage_image is 4 above title_hdr. It begins 19 consecutive values that end at
     * top with 2131953365, including the four numbered toonapp onboarding fields.
     */
    public static final int title_mirror_collage_image = 2131953347;
    public static final int title_mirror_image = 2131953348;
    public static final int title_planet = 2131953349;
    public static final int title_splash = 2131953350;
    public static final int title_square = 2131953351;
    public static final int tools_feature_title = 2131953352;
    public static final int toonapp_mini_image = 2131953353;
    /**
     * toonapp_onboarding_1 to toonapp_onboarding_4 take 2131953354 to 2131953357. As with the
     * artisan group, each digit matches its offset from toonapp_onboarding_1.
     */
    public static final int toonapp_onboarding_1 = 2131953354;
    public static final int toonapp_onboarding_2 = 2131953355;
    public static final int toonapp_onboarding_3 = 2131953356;
    public static final int toonapp_onboarding_4 = 2131953357;
    public static final int toonapp_purchase_side_text = 2131953358;
    public static final int toonapp_redo = 2131953359;
    public static final int toonapp_try_new_feature = 2131953360;
    public static final int toonapp_undo = 2131953361;
    public static final int toonart_featured = 2131953362;
    public static final int toonart_recents = 2131953363;
    public static final int toonart_try = 2131953364;
    public static final int top = 2131953365;
    /**
     * transform_lib_transform stands alone at 2131953367. It is two above top and three below
     * trending_effects.
     */
    public static final int transform_lib_transform = 2131953367;
    /**
     * trending_effects through try_process_again take five consecutive values, 2131953370 to
     * 2131953374. After them comes the second-widest jump in the class.
     */
    public static final int trending_effects = 2131953370;
    public static final int try_again_after_seconds = 2131953371;
    public static final int try_again_after_seconds_daily = 2131953372;
    public static final int try_now = 2131953373;
    public static final int try_process_again = 2131953374;
    /**
     * twitter is 114 above try_process_again, leaving 113 unused integers. It begins a 36-field
     * run to whatsapp at 2131953523.
     */
    public static final int twitter = 2131953488;
    public static final int twitter_api_key = 2131953489;
    public static final int twitter_api_secret = 2131953490;
    public static final int twitter_authorized = 2131953491;
    public static final int twitter_follow_us = 2131953492;
    public static final int twitter_login = 2131953493;
    public static final int twitter_logout = 2131953494;
    public static final int twitter_not_auth_yet = 2131953495;
    public static final int twitter_package = 2131953496;
    public static final int twitter_post = 2131953497;
    public static final int twitter_thank_you = 2131953498;
    public static final int twitter_tweeted = 2131953499;
    public static final int unlicensed_dialog_body = 2131953500;
    public static final int unlicensed_dialog_title = 2131953501;
    public static final int unlock_for_free = 2131953502;
    public static final int unlocked = 2131953503;
    public static final int update = 2131953504;
    public static final int update_app = 2131953505;
    public static final int update_app_later = 2131953506;
    public static final int update_available = 2131953507;
    public static final int update_required = 2131953508;
    public static final int upgrade_to_hd = 2131953509;
    public static final int use = 2131953510;
    public static final int use_close_up_picture = 2131953511;
    public static final int use_frames = 2131953512;
    public static final int use_longer_picture = 2131953513;
    public static final int use_wider_picture = 2131953514;
    public static final int video = 2131953515;
    public static final int video_volume = 2131953516;
    public static final int volume = 2131953517;
    public static final int warning_face_is_outside = 2131953518;
    public static final int warning_zoom_in_more = 2131953519;
    public static final int warning_zoom_out_more = 2131953520;
    public static final int watermark_label_prefix = 2131953521;
    public static final int weekly_content_title = 2131953522;
    public static final int whatsapp = 2131953523;
    /**
     * yes skips 2131953524. The last five fields take 2131953525 to 2131953529.
     */
    public static final int yes = 2131953525;
    public static final int you_picked = 2131953526;
    public static final int your_cartoon_almost_ready = 2131953527;
    public static final int zoom = 2131953528;
    /**
     * zoom_message holds the highest value, 2131953529, which is 15530118 below Integer.MAX_VALUE.
     * Every value is positive, and none is zero. The span from 2131951616 covers 1914 integers, of
     * which 1267 are used and 647 are left unassigned.
     */
    public static final int zoom_message = 2131953529;

    static {
        // The static block runs once, when the class is initialized, and assigns the 38 blank
        // finals in the same order they are declared. Each blank final is set here exactly once;
        // the compiler rejects an unassigned blank final or a second assignment. Until this block
        // finishes, a read of one of these fields from a class initializer that runs during this
        // one would see 0.
        commonlib_terms_of_use_link = 2131952062;
        directory = 2131952118;
        // The first 15 face_lib_ assignments climb by one from 2131952252 to 2131952266. They
        // match the fields' declaration order, so these values continue the ascending numbering of
        // the fields above them.
        face_lib_cloud_processing_dialog_confirm_button = 2131952252;
        face_lib_cloud_processing_dialog_dismiss_button = 2131952253;
        face_lib_cloud_processing_dialog_text = 2131952254;
        face_lib_cloud_processing_dialog_title = 2131952255;
        face_lib_excessive_use_dialog_confirm_button = 2131952256;
        face_lib_excessive_use_dialog_text = 2131952257;
        face_lib_excessive_use_dialog_title = 2131952258;
        face_lib_excessive_use_dialog_upgrade_button = 2131952259;
        face_lib_excessive_use_upgrade_dialog_text = 2131952260;
        face_lib_excessive_use_upgrade_dialog_title = 2131952261;
        face_lib_photo_edit_apply_filter_progress_text = 2131952262;
        face_lib_photo_edit_exit_dialog_confirm_button = 2131952263;
        face_lib_photo_edit_exit_dialog_dismiss_button = 2131952264;
        face_lib_photo_edit_exit_dialog_text = 2131952265;
        face_lib_photo_edit_exit_dialog_title = 2131952266;
        // A jump from 2131952266 to 2131952271 here, because
        // face_lib_photo_edit_face_selection_button through
        // face_lib_photo_edit_filter_cancel_button hold 2131952267 to 2131952270 as inline
        // constants. The next 17 assignments then climb by one to 2131952287.
        face_lib_photo_edit_filter_process_error_unknown_description = 2131952271;
        face_lib_photo_edit_filter_process_error_unknown_title = 2131952272;
        face_lib_photo_edit_process_almost_ready = 2131952273;
        face_lib_photo_edit_process_analyzing = 2131952274;
        face_lib_photo_edit_process_error_button_back = 2131952275;
        face_lib_photo_edit_process_error_button_try_again = 2131952276;
        face_lib_photo_edit_process_error_no_face_button_choose_photo = 2131952277;
        face_lib_photo_edit_process_error_no_face_description = 2131952278;
        face_lib_photo_edit_process_error_no_face_title = 2131952279;
        face_lib_photo_edit_process_error_no_internet_description = 2131952280;
        face_lib_photo_edit_process_error_no_internet_title = 2131952281;
        face_lib_photo_edit_process_error_unknown_description = 2131952282;
        face_lib_photo_edit_process_error_unknown_title = 2131952283;
        face_lib_photo_edit_process_error_wrong_timezone_button_go_back = 2131952284;
        face_lib_photo_edit_process_error_wrong_timezone_button_go_to_settings = 2131952285;
        face_lib_photo_edit_process_error_wrong_timezone_description = 2131952286;
        face_lib_photo_edit_process_error_wrong_timezone_title = 2131952287;
        // The numbers skip 2131952288 to 2131952290, which belong to the pro_card and save_button
        // constants. The last four assignments resume at 2131952291.
        face_lib_photo_edit_save_dialog_discard_button = 2131952291;
        face_lib_photo_edit_save_dialog_save_button = 2131952292;
        face_lib_photo_edit_save_dialog_text = 2131952293;
        // The final assignment, 2131952294, is one below face_lib_processing_bottom_sheet_title at
        // 2131952295.
        face_lib_photo_edit_save_dialog_title = 2131952294;
    }
}
